package org.cyridex.aiart.repositories.impl

import org.cyridex.aiart.datasources.sources.IAuthLocalDataSource
import org.cyridex.aiart.datasources.sources.remote.IAuthRemoteDataSource
import org.cyridex.aiart.repositories.api.IAuthRepository

internal class AuthRepositoryImpl(
    private val authLocalDataSource: IAuthLocalDataSource,
    private val authRemoteDataSource: IAuthRemoteDataSource,
) : IAuthRepository {
    /**
     * Read from local storage only.
     */
    override suspend fun getUserId(): Int {
        return authLocalDataSource.getUserId()
    }

    override val userIdUpdates
        get() = authLocalDataSource.getUserIdUpdates()

    /**
     * Goes to the remote source, so this may suspend on network and fail when offline.
     */
    override suspend fun updateAuthorizationToken() {
        authRemoteDataSource.updateAuthorizationToken()
    }
}
