/*
 * Filtering is lazy: nothing runs until collect, and each collect call starts its own upstream
 * collection.
 */
package org.cyridex.aiart.interactors.interactors.avatars

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the [org.cyridex.aiart.models.DateState.AvailableDate] values of [upstream].
 */
class AvailableDateFilterFlow(
    private val upstream: Flow<Any?>
): Flow<Any?> {
    override suspend fun collect(downstream: FlowCollector<Any?>) {
        // A fresh filtering collector wraps each downstream, so separate collections share no
        // state.
        upstream.collect(AvailableDateFilterCollector(downstream))
    }
}
