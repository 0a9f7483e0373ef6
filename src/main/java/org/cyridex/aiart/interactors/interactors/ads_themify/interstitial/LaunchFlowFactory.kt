package org.cyridex.aiart.interactors.interactors.ads_themify.interstitial

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach

class LaunchFlowFactory(
    private val impl: AdsInterstitialImpl,
) {

    /** A skipped launch is passed on as is; otherwise the ads manager state drives the launch. */
    suspend operator fun invoke(
        state: AdsInterstitial.WatchState.Launch,
    ): Flow<AdsInterstitial.WatchState.Launch> {
        // Skip emits the given state once and completes. Other types follow the manager state,
        // logging each value before mapping.
        return when (state.watchType) {
            AdsInterstitial.WatchType.Skip -> flowOf(state)
            else -> impl.interstitialAdsManager
                .state
                .onEach { log("interstitial ads manager state -> $it") }
                .let(::LaunchMappingFlow)
        }
    }
}
