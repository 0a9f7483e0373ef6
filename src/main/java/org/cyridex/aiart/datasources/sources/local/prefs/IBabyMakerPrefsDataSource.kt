/*
 * Declares a baby-maker no-ads generation counter with single-step add and remove, an absolute
 * overwrite, a one-shot read and a Flow.
 */
package org.cyridex.aiart.datasources.sources.local.prefs

import kotlinx.coroutines.flow.Flow

interface IBabyMakerPrefsDataSource {

    suspend fun addOneNoAdsGeneration()

    suspend fun getNoAdsGenerationCount(): Int

    fun noAdsGenerationsCountFlow(): Flow<Int>

    suspend fun removeOneNoAdsGeneration()

    suspend fun updateNoAdsGeneration(count: Int)
}
