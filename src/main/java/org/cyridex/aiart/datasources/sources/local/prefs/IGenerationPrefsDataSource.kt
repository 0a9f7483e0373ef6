/*
 * Declares counters for no-ads and free generations, plus the free-generation limit and its last
 * reset time. Counts can be set outright or changed in steps, and the two counts also offer Flows.
 */
package org.cyridex.aiart.datasources.sources.local.prefs

import kotlinx.coroutines.flow.Flow
import java.util.Calendar

interface IGenerationPrefsDataSource {
    suspend fun getNoAdsGenerationCount(): Int

    fun noAdsGenerationsCountFlow(): Flow<Int>

    suspend fun updateNoAdsGeneration(count: Int)

    suspend fun addOneNoAdsGeneration()

    suspend fun removeOneNoAdsGeneration()

    fun freeGenerationCountFlow(): Flow<Int>

    suspend fun getFreeGenerationCount(): Int

    suspend fun updateFreeGenerations(count: Int)

    suspend fun addFreeGeneration(count: Int)

    suspend fun removeOneFreeGeneration()

    /**
     * The return type is nullable, so callers must handle a missing reset time.
     */
    suspend fun getLastResetTimeOfFreeGeneration(): Calendar?

    suspend fun updateLastResetTimeOfFreeGeneration(timestamp: Calendar)

    suspend fun getFreeGenerationLimit(): Int

    suspend fun updateFreeGenerationLimit(limit: Int)
}
