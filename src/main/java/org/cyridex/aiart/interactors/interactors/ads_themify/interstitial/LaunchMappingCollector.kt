/*
 * Wraps each ads load state in a new Launch and emits it downstream, so every upstream state
 * yields exactly one Launch and nothing is filtered out; LaunchMappingFlow creates one such
 * collector per collection.
 */
package org.cyridex.aiart.interactors.interactors.ads_themify.interstitial

import kotlinx.coroutines.flow.FlowCollector
import ads.AdsLoadFailure
import ads.AdsLoadLoaded
import ads.AdsLoadLoading
import ads.AdsLoadReady
import ads.AdsLoadRequested
import ads.AdsLoadShown
import ads.AdsLoadState
import ads.AdsLoadWatched

/** Maps the ads manager state to the watch type of a launch. */
class LaunchMappingCollector(
    private val downstream: FlowCollector<AdsInterstitial.WatchState.Launch>,
) : FlowCollector<AdsLoadState> {
    override suspend fun emit(state: AdsLoadState) {
        downstream.emit(
            AdsInterstitial.WatchState.Launch(
                watchType = when (state) {
                    // The when has no else branch, so it compiles only while these branches cover
                    // every AdsLoadState; any new state needs its own branch here.
                    AdsLoadLoading -> AdsInterstitial.WatchType.Loading
                    AdsLoadRequested -> AdsInterstitial.WatchType.Loading

                    AdsLoadLoaded -> AdsInterstitial.WatchType.Watch
                    AdsLoadReady -> AdsInterstitial.WatchType.Watch

                    AdsLoadShown -> AdsInterstitial.WatchType.Displayed

                    AdsLoadWatched -> AdsInterstitial.WatchType.Watched

                    is AdsLoadFailure -> AdsInterstitial.WatchType.Skip
                },
            ),
        )
    }
}
