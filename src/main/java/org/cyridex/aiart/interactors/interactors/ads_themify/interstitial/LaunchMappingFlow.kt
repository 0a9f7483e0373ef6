/*
 * Each collect call collects the source again through a new LaunchMappingCollector, so that
 * collector receives one Launch per AdsLoadState.
 */
package org.cyridex.aiart.interactors.interactors.ads_themify.interstitial

import ads.AdsLoadState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LaunchMappingFlow(
    private val source: Flow<AdsLoadState>,
) : Flow<AdsInterstitial.WatchState.Launch> {
    override suspend fun collect(collector: FlowCollector<AdsInterstitial.WatchState.Launch>) {
        source.collect(LaunchMappingCollector(collector))
    }
}
