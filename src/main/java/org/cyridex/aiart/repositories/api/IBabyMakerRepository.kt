/*
 * Keeps a count of generations without ads, with check, reduce, add-one and set operations. It
 * also stores a default gender and deletes temporary files.
 */
package org.cyridex.aiart.repositories.api

import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.models.generation.GenderType

interface IBabyMakerRepository {
    fun noAdsGenerationsCountFlow(): Flow<Int>

    suspend fun hasNoAdsGeneration(): Boolean
    suspend fun reduceNoAdsGeneration()
    suspend fun updateNoAdsGeneration(count: Int)
    suspend fun addNoAdsGeneration()
    suspend fun deleteTemporaryFiles()

    val defaultGender: Flow<GenderType>
    suspend fun setDefaultGender(genderType: GenderType)
}
