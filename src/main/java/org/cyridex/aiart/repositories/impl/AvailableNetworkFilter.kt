/*
 * Wraps a collector so that only NetworkState.AVAILABLE values reach it, and every other state is
 * dropped.
 */
package org.cyridex.aiart.repositories.impl

import kotlinx.coroutines.flow.FlowCollector
import org.cyridex.aiart.models.NetworkState

class AvailableNetworkFilter(
    private val downstream: FlowCollector<NetworkState>
) : FlowCollector<NetworkState> {
    override suspend fun emit(value: NetworkState) {
        if (value == NetworkState.AVAILABLE) {
            downstream.emit(value)
        }
    }
}
