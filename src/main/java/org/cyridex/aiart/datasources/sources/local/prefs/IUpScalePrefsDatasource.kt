/*
 * Declares an upscale counter with a one-shot read, a Flow, add-by-count and remove-one
 * operations.
 */
package org.cyridex.aiart.datasources.sources.local.prefs

import kotlinx.coroutines.flow.Flow

interface IUpScalePrefsDatasource {
    suspend fun getUpScaleCount(): Int

    fun upScaleCountFlow(): Flow<Int>

    suspend fun addUpScaleByCount(count: Int)

    suspend fun removeOneUpScale()
}
