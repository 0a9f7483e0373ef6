/*
 * Forwards start, stop and observation of network state from the data source layer to the
 * repository manager, holding no state of its own.
 */
package org.cyridex.aiart.repositories.managers

import kotlinx.coroutines.flow.StateFlow
import org.cyridex.aiart.datasources.managers.INetworkStateDataSourcesManager

/** Hands the network state that the repositories follow on to the data sources. */
class NetworkStateDataSourcesManager(
    private val networkStateRepositoryManager: INetworkStateRepositoryManager,
) : INetworkStateDataSourcesManager {

    /**
     * The flow is typed here as StateFlow<*>, so data sources receive values without the
     * NetworkState type and must cast them to read them.
     */
    override fun getNetworkStateUpdates(): StateFlow<*> = networkStateRepositoryManager.networkStateUpdates

    override fun startNetworkStateUpdates() {
        networkStateRepositoryManager.startNetworkStateUpdates()
    }

    override fun stopNetworkStateUpdates() {
        networkStateRepositoryManager.stopNetworkStateUpdates()
    }
}
