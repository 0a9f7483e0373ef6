/*
 * Keeps the stored token current: updateIfNeeded checks the stored token and, when forced, absent
 * or expired, fetches a firebase token and stores it with a new expiration. removeToken takes the
 * same mutex, so a removal never overlaps a check-and-refresh.
 */
package org.cyridex.aiart.api.utils

import java.time.Instant
import java.util.concurrent.Executors
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.cyridex.aiart.api.IFirebaseTokenProvider
import org.cyridex.aiart.api.model.TokenData
import org.cyridex.aiart.api.model.isExpired

/**
 * Refreshes the stored token from the firebase token provider when needed.
 */
class TokenUpdateController(
    private val firebaseTokenProvider: IFirebaseTokenProvider,
    private val tokenStorage: ITokenStorage
) {
    /**
     * Kotlin's Mutex is not reentrant, so neither method may call the other while holding it.
     */
    private val mutex = Mutex()

    suspend fun updateIfNeeded(forceUpdate: Boolean): Result<Unit> {
        return mutex.withLock {
            val tokenData = tokenStorage.getTokenData()

            if (forceUpdate || tokenData == null || tokenData.isExpired()) {
                // The token update runs on a dedicated single-thread dispatcher
                // while the token storage access is locked.
                val singleThreadContext = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

                // use closes the dispatcher when the block returns or throws, freeing the thread
                // created for this refresh.
                return@withLock singleThreadContext.use { dispatcher ->
                    withContext(dispatcher) {
                        tokenStorage.lockTokenAccess {
                            updateToken()
                        }
                    }
                }
            } else {
                Result.success(Unit)
            }
        }
    }

    suspend fun removeToken() {
        mutex.withLock {
            tokenStorage.removeTokenData()
        }
    }

    private suspend fun updateToken(): Result<Unit> {
        // A provider failure is returned unchanged and leaves the stored token as it was.
        val firebaseToken = firebaseTokenProvider.getFirebaseToken().getOrElse {
            return Result.failure(it)
        }

        return try {
            // Expiration is 6,000 seconds (100 minutes) after now.
            val tokenData = TokenData(
                token = firebaseToken,
                expiration = Instant.now().plusSeconds(6_000)
            )
            tokenStorage.setTokenData(tokenData)
            Result.success(Unit)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
