/*
 * Brings app-state and network-state streams into one repository and forwards network start and
 * stop calls to the network manager.
 */
package org.cyridex.aiart.repositories.impl

import org.cyridex.aiart.repositories.api.IAppStateRepository
import org.cyridex.aiart.repositories.managers.IAppStateRepositoryManager
import org.cyridex.aiart.repositories.managers.INetworkStateRepositoryManager

class AppStateRepositoryImpl(
    appStateManager: IAppStateRepositoryManager,
    private val networkStateManager: INetworkStateRepositoryManager,
) : IAppStateRepository {

    /**
     * appStateManager is only a constructor parameter, so its stream is read once at construction
     * and the manager is not kept.
     */
    override val appStateUpdates = appStateManager.appStateUpdates
    override val networkStateUpdates = networkStateManager.networkStateUpdates

    override fun startNetworkStateUpdates() {
        networkStateManager.startNetworkStateUpdates()
    }

    override fun stopNetworkStateUpdates() {
        networkStateManager.stopNetworkStateUpdates()
    }
}
