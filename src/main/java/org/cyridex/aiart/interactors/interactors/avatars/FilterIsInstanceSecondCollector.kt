package org.cyridex.aiart.interactors.interactors.avatars

import kotlinx.coroutines.flow.FlowCollector
import org.cyridex.aiart.models.DateState

/**
 * Emits to [downstream] only the values that are [DateState.AvailableDate].
 */
class FilterIsInstanceSecondCollector(
    private val downstream: FlowCollector<Any?>
): FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Values that are not AvailableDate, null included, are dropped without being emitted.
        if(value is DateState.AvailableDate) downstream.emit(value)
    }
}
