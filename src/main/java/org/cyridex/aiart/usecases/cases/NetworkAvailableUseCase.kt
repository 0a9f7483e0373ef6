/*
 * Reads the current network state once; only NetworkState.AVAILABLE gives true, and any other
 * state counts as offline.
 */
package org.cyridex.aiart.usecases.cases

import org.cyridex.aiart.models.NetworkState
import org.cyridex.aiart.repositories.api.IAppStateRepository

class NetworkAvailableUseCase(
    private val appStateRepository: IAppStateRepository,
) : INetworkAvailableUseCase {

    override fun invoke(): Boolean = appStateRepository.networkStateUpdates.value == NetworkState.AVAILABLE
}
