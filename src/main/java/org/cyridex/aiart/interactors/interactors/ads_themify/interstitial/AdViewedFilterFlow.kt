/*
 * Wraps an upstream flow so each collection filters it through AdViewedFilterCollector, keeping
 * only AdViewedAt elements while the element type T stays unchanged.
 */
package org.cyridex.aiart.interactors.interactors.ads_themify.interstitial

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AdViewedFilterFlow<T>(
    private val upstream: Flow<T>,
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect(
            collector = AdViewedFilterCollector(
                collector = collector,
            )
        )
    }
}
