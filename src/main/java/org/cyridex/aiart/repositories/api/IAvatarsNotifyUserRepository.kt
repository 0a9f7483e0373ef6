/*
 * Stores one Boolean about notifying the user of failed avatars, with a setter, a one-shot getter
 * and a flow.
 */
package org.cyridex.aiart.repositories.api

import kotlinx.coroutines.flow.Flow

interface IAvatarsNotifyUserRepository {
    suspend fun setNotifyUserAboutFailAvatars(value: Boolean)
    suspend fun getNotifyUserAboutFailAvatars(): Boolean
    fun isNeedNotifyUserAboutFailAvatarsFlow(): Flow<Boolean>
}
