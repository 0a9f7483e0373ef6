/*
 * Wraps a flow of lists and forwards only non-empty lists to the collector, dropping empty ones
 * without emitting anything.
 */
package org.cyridex.aiart.presentation.features.selfie.result

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MoreSelfiesFilterFlow<T>(private val upstream: Flow<T>) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect { value ->
            if ((value as List<*>).isNotEmpty()) {
                collector.emit(value)
            }
        }
    }
}
