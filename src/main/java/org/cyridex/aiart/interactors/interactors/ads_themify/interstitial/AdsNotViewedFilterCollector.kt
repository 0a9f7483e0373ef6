/*
 * Forwards every ad-viewed state except AdNotViewed to the wrapped collector, so downstream sees
 * only states other than AdNotViewed.
 */
package org.cyridex.aiart.interactors.interactors.ads_themify.interstitial

import adviewed.AdNotViewed
import adviewed.AdViewedState
import kotlinx.coroutines.flow.FlowCollector

class AdsNotViewedFilterCollector(
    private val collector: FlowCollector<AdViewedState>,
) : FlowCollector<AdViewedState> {
    override suspend fun emit(value: AdViewedState) {
        if (value !is AdNotViewed) {
            collector.emit(value)
        }
    }
}
