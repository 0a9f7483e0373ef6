/*
 * Declares the watermark setting as a suspend read, a Boolean flow and a suspend setter.
 */
package org.cyridex.aiart.repositories.api

import kotlinx.coroutines.flow.Flow

interface IWatermarkRepository {
    suspend fun isWatermarkEnabled(): Boolean
    fun isWatermarkEnabledFlow(): Flow<Boolean>

    suspend fun setWatermarkEnabled(enable: Boolean)
}
