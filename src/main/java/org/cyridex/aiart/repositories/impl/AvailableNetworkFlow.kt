/*
 * Exposes an upstream network-state flow that emits only AVAILABLE values, by routing each
 * collection through AvailableNetworkFilter.
 */
package org.cyridex.aiart.repositories.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.cyridex.aiart.models.NetworkState

class AvailableNetworkFlow(
    private val upstream: Flow<NetworkState>
) : Flow<NetworkState> {
    override suspend fun collect(collector: FlowCollector<NetworkState>) {
        upstream.collect(AvailableNetworkFilter(collector))
    }
}
