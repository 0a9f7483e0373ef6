/*
 * Contract for a network state flow, together with calls that start and stop its updates.
 */
package org.cyridex.aiart.repositories.managers

import kotlinx.coroutines.flow.StateFlow
import org.cyridex.aiart.models.NetworkState

interface INetworkStateRepositoryManager {

    val networkStateUpdates: StateFlow<NetworkState>

    fun startNetworkStateUpdates()

    fun stopNetworkStateUpdates()
}
