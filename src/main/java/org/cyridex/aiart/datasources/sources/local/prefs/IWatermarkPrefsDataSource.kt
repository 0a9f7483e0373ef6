/*
 * Declares one Boolean watermark flag with a one-shot read, a setter and a Flow.
 */
package org.cyridex.aiart.datasources.sources.local.prefs

import kotlinx.coroutines.flow.Flow

interface IWatermarkPrefsDataSource {
    suspend fun isWatermarkEnabled(): Boolean

    fun isWatermarkEnabledFlow(): Flow<Boolean>

    suspend fun setWatermarkEnabled(enabled: Boolean)
}
