/*
 * Wraps an upstream flow so each collection passes its elements through
 * AdsInterstitialImplSpecialMapCollector, producing ad-viewed states, and no work happens until
 * collect is called.
 */
package org.cyridex.aiart.interactors.interactors.ads_themify.interstitial

import adviewed.AdViewedState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AdsInterstitialImplSpecialMapFlow<T>(
    private val upstream: Flow<T>,
) : Flow<AdViewedState> {
    override suspend fun collect(collector: FlowCollector<AdViewedState>) {
        upstream.collect(
            collector = AdsInterstitialImplSpecialMapCollector(
                collector = collector,
            )
        )
    }
}
