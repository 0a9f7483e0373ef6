/*
 * Passes token work to TokenUpdateController: an update refreshes only when the controller judges
 * it needed, because forceUpdate is false.
 */
package org.cyridex.aiart.api.managers

import org.cyridex.aiart.api.utils.TokenUpdateController

internal class AuthRemoteManager(
    private val tokenUpdateController: TokenUpdateController,
) : IAuthRemoteManager {

    override suspend fun updateAuthorizationToken() {
        tokenUpdateController.updateIfNeeded(forceUpdate = false)
    }

    override suspend fun removeAuthorizationToken() {
        tokenUpdateController.removeToken()
    }
}
