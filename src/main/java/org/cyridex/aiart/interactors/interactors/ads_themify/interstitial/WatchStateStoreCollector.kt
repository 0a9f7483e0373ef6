/*
 * Writes each emitted launch into the shared impl's _watchState, replacing the previous value and
 * emitting nothing further.
 */
package org.cyridex.aiart.interactors.interactors.ads_themify.interstitial

import kotlinx.coroutines.flow.FlowCollector

class WatchStateStoreCollector(
    private val impl: AdsInterstitialImpl,
) : FlowCollector<AdsInterstitial.WatchState.Launch> {
    override suspend fun emit(launch: AdsInterstitial.WatchState.Launch) {
        impl._watchState.value = launch
    }
}
