/*
 * Holds the auth token in memory behind a coroutine Mutex. getTokenData waits while a
 * lockTokenAccess block runs, so readers never see a token in the middle of an update.
 */
package org.cyridex.aiart.api.utils

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.cyridex.aiart.api.model.TokenData

class TokenStorage : ITokenStorage {
    private val accessMutex = Mutex()

    @Volatile
    private var tokenData: TokenData? = null

    override suspend fun getTokenData(): TokenData? = accessMutex.withLock { tokenData }

    /**
     * This method takes no lock itself, so a check-then-replace belongs inside lockTokenAccess.
     */
    override suspend fun setTokenData(tokenData: TokenData) {
        this.tokenData = tokenData
    }

    override suspend fun removeTokenData() {
        tokenData = null
    }

    /**
     * The Mutex is not reentrant, so block must not call getTokenData or lockTokenAccess, or it
     * suspends forever.
     */
    override suspend fun <T> lockTokenAccess(block: suspend () -> T): T = accessMutex.withLock { block() }
}
