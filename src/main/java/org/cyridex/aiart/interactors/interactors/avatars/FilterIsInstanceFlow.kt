/*
 * Filters lazily through a FilterIsInstanceCollector; every collect call runs a new upstream
 * collection with its own collector instance.
 */
package org.cyridex.aiart.interactors.interactors.avatars

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the [org.cyridex.aiart.models.DateState.AvailableDate] values of [upstream].
 */
class FilterIsInstanceFlow(
    private val upstream: Flow<Any?>
): Flow<Any?> {
    override suspend fun collect(downstream: FlowCollector<Any?>) {
        upstream.collect(FilterIsInstanceCollector(downstream))
    }
}
