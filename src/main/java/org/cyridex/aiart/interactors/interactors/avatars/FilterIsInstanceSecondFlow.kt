/*
 * Adds no buffering: each upstream emission is checked and forwarded by a
 * FilterIsInstanceSecondCollector in the collecting coroutine before upstream continues.
 */
package org.cyridex.aiart.interactors.interactors.avatars

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the [org.cyridex.aiart.models.DateState.AvailableDate] values of [upstream].
 */
class FilterIsInstanceSecondFlow(
    private val upstream: Flow<Any?>
): Flow<Any?> {
    override suspend fun collect(downstream: FlowCollector<Any?>) {
        upstream.collect(FilterIsInstanceSecondCollector(downstream))
    }
}
