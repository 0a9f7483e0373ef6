/*
 * Starts the billing connection for each emitted network state and ignores the value itself, so
 * any filtering has to happen upstream.
 */
package org.cyridex.aiart.repositories.impl

import kotlinx.coroutines.flow.FlowCollector
import org.cyridex.aiart.models.NetworkState

internal class CollectNetworkStateCollector(
    private val repository: BillingRepositoryImp,
) : FlowCollector<NetworkState> {
    override suspend fun emit(value: NetworkState) {
        repository.billingConnectionManager.startBillingConnection()
    }
}
