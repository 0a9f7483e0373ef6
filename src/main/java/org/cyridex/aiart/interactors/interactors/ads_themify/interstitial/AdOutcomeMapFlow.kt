/*
 * Wraps an upstream flow so that each collection routes every element through
 * AdOutcomeMapCollector, turning outcomes into ad-viewed states only while it is being collected.
 */
package org.cyridex.aiart.interactors.interactors.ads_themify.interstitial

import adviewed.AdViewedState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AdOutcomeMapFlow<T>(
    private val upstream: Flow<T>,
) : Flow<AdViewedState> {
    override suspend fun collect(collector: FlowCollector<AdViewedState>) {
        upstream.collect(
            collector = AdOutcomeMapCollector(
                collector = collector,
            )
        )
    }
}
