/*
 * Declares stored avatar state: a generation counter adjusted by adding, single-step removal and
 * clearing all, a count of avatars, a flag for telling the user about failed avatars, and the
 * selected full-pack request id, which is nullable in both directions.
 */
package org.cyridex.aiart.datasources.sources.local.prefs

import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.models.avatar.AvatarPackRequestId

interface IAvatarsPrefsDataSource {

    suspend fun addAvatarGenerationsCount(count: Int)

    fun avatarGenerationCountFlow(): Flow<Int>

    suspend fun getAvatarGenerationCount(): Int

    suspend fun getCountAvatars(): Int

    suspend fun getNotifyUserAboutFailAvatars(): Boolean

    suspend fun getSelectedFullPackRequestId(): AvatarPackRequestId?

    fun isNeedNotifyUserAboutFailAvatarsFlow(): Flow<Boolean>

    suspend fun removeAllAvatarGenerationsCount()

    suspend fun removeOneAvatarGenerationCount()

    suspend fun setCountAvatars(count: Int)

    suspend fun setNotifyUserAboutFailAvatars(value: Boolean)

    suspend fun setSelectedFullPackRequestId(requestId: AvatarPackRequestId?)
}
