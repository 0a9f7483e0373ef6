/*
 * Wraps a flow of ad-viewed states so that each collection runs through
 * AdsNotViewedFilterCollector, which drops AdNotViewed entries before they reach the caller's
 * collector.
 */
package org.cyridex.aiart.interactors.interactors.ads_themify.interstitial

import adviewed.AdViewedState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AdsNotViewedFilterFlow(
    private val upstream: Flow<AdViewedState>,
) : Flow<AdViewedState> {
    override suspend fun collect(collector: FlowCollector<AdViewedState>) {
        upstream.collect(
            collector = AdsNotViewedFilterCollector(
                collector = collector,
            )
        )
    }
}
