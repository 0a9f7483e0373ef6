/*
 * Wraps a source so that each collection runs through a new SubscribeFilteredCollector, giving a
 * flow that emits only AppState.DESTROYED values.
 */
package org.cyridex.aiart.interactors.interactors.ads_themify.interstitial

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SubscribeFilteredFlow<T>(
    private val source: Flow<T>,
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        source.collect(SubscribeFilteredCollector(collector))
    }
}
