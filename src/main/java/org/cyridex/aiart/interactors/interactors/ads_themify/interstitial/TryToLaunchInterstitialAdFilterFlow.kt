/*
 * A flow of Skip states that collects its upstream through a
 * TryToLaunchInterstitialAdFilterCollector wrapped around the downstream collector, so every value
 * passes through that wrapper.
 */
package org.cyridex.aiart.interactors.interactors.ads_themify.interstitial

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TryToLaunchInterstitialAdFilterFlow(
    private val upstream: Flow<AdsInterstitial.WatchState.Skip>,
) : Flow<AdsInterstitial.WatchState.Skip> {

    override suspend fun collect(collector: FlowCollector<AdsInterstitial.WatchState.Skip>) {
        upstream.collect(TryToLaunchInterstitialAdFilterCollector(collector))
    }
}
