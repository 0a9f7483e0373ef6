/*
 * Declares storage of the active user: insert and update accept only ActiveUser.Real, while the
 * one-off read and the update flows may yield any ActiveUser or user id.
 */
package org.cyridex.aiart.datasources.sources

import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.models.ActiveUser

interface IAuthLocalDataSource {

    suspend fun getUserId(): Int

    suspend fun insertActiveUser(user: ActiveUser.Real)

    suspend fun updateActiveUser(user: ActiveUser.Real)

    suspend fun getActiveUser(): ActiveUser

    suspend fun deleteActiveUser()

    fun getUserIdUpdates(): Flow<Int>

    fun activeUserUpdates(): Flow<ActiveUser>
}
