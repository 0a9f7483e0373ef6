/*
 * Forwards token removal and refresh to the remote auth manager without adding any logic.
 */
package org.cyridex.aiart.datasources.sources.remote

import org.cyridex.aiart.api.managers.IAuthRemoteManager

class AuthRemoteDataSource(
    private val authRemoteManager: IAuthRemoteManager,
) : IAuthRemoteDataSource {

    override suspend fun removeAuthorizationToken() {
        authRemoteManager.removeAuthorizationToken()
    }

    override suspend fun updateAuthorizationToken() {
        authRemoteManager.updateAuthorizationToken()
    }

}
