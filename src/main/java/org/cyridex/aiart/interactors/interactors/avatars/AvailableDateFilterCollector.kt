package org.cyridex.aiart.interactors.interactors.avatars

import kotlinx.coroutines.flow.FlowCollector
import org.cyridex.aiart.models.DateState

/**
 * Emits to [downstream] only the values that are [DateState.AvailableDate].
 */
class AvailableDateFilterCollector(
    private val downstream: FlowCollector<Any?>
): FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Null and every other type are dropped silently; matching values are emitted unchanged
        // and in order.
        if(value is DateState.AvailableDate) downstream.emit(value)
    }
}
