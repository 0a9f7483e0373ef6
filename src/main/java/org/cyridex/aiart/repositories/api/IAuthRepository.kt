/*
 * Reads the user id once or observes it through userIdUpdates, and refreshes the authorization
 * token.
 */
package org.cyridex.aiart.repositories.api

import kotlinx.coroutines.flow.Flow

interface IAuthRepository {
    suspend fun getUserId(): Int

    suspend fun updateAuthorizationToken()

    val userIdUpdates: Flow<Int>
}
