package org.cyridex.aiart.interactors.interactors.avatars

import kotlinx.coroutines.flow.FlowCollector
import org.cyridex.aiart.models.DateState

/**
 * Emits to [downstream] only the values that are [DateState.AvailableDate].
 */
class FilterIsInstanceCollector(
    private val downstream: FlowCollector<Any?>
): FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Null and other types are skipped, so downstream receives only AvailableDate values.
        if(value is DateState.AvailableDate) downstream.emit(value)
    }
}
