/*
 * Keeps an Int count of avatar generations. Callers can observe it as a flow, check whether any
 * remain, add some, remove one or remove all.
 */
package org.cyridex.aiart.repositories.api

import kotlinx.coroutines.flow.Flow

interface IAvatarGenerationCountRepository {

    fun avatarGenerationCountFlow(): Flow<Int>

    suspend fun removeOneAvatarGenerationCount()

    suspend fun removeAllAvatarGenerationsCount()

    suspend fun hasAvatarGenerationsCount(): Boolean

    suspend fun addAvatarGenerationsCount(count: Int)
}
