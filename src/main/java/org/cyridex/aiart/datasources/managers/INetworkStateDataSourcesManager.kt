/*
 * Exposes network state as a StateFlow whose updates are started and stopped on demand.
 */
package org.cyridex.aiart.datasources.managers

import kotlinx.coroutines.flow.StateFlow

interface INetworkStateDataSourcesManager {
    fun getNetworkStateUpdates(): StateFlow<*>
    fun startNetworkStateUpdates()
    fun stopNetworkStateUpdates()
}
