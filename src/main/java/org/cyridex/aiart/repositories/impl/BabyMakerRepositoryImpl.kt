/*
 * Reads and writes the baby-maker feature's stored values by passing each call to one of three
 * local sources. The ad-free generation counter and the default gender go to preferences, and the
 * temporary parent images go to file storage. No state is held here, so every read reflects the
 * sources at call time.
 */
package org.cyridex.aiart.repositories.impl

import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.datasources.sources.local.files.IFilesLocalDataSource
import org.cyridex.aiart.datasources.sources.local.prefs.IBabyMakerParamsPrefsDataSource
import org.cyridex.aiart.datasources.sources.local.prefs.IBabyMakerPrefsDataSource
import org.cyridex.aiart.models.generation.GenderType
import org.cyridex.aiart.models.image.ImageFileDir
import org.cyridex.aiart.repositories.api.IBabyMakerRepository

internal class BabyMakerRepositoryImpl(
    private val babyMakerPrefsDataSource: IBabyMakerPrefsDataSource,
    private val babyMakerParamsPrefsDataSource: IBabyMakerParamsPrefsDataSource,
    private val filesLocalDataSource: IFilesLocalDataSource,
) : IBabyMakerRepository {

    override fun noAdsGenerationsCountFlow(): Flow<Int> = babyMakerPrefsDataSource.noAdsGenerationsCountFlow()

    /**
     * True only when the stored count is at least one. A count of zero, or a negative value if one
     * were stored, reads as no ad-free generation left.
     */
    override suspend fun hasNoAdsGeneration(): Boolean = babyMakerPrefsDataSource.getNoAdsGenerationCount() > 0

    override suspend fun reduceNoAdsGeneration() = babyMakerPrefsDataSource.removeOneNoAdsGeneration()

    override suspend fun updateNoAdsGeneration(count: Int) = babyMakerPrefsDataSource.updateNoAdsGeneration(count)

    override suspend fun addNoAdsGeneration() = babyMakerPrefsDataSource.addOneNoAdsGeneration()

    /** The parents' crops and their combined photo. */
    override suspend fun deleteTemporaryFiles() {
        // Crops are removed before the combined photo; if this first call throws, the second never
        // runs.
        filesLocalDataSource.deleteDir(ImageFileDir.CROP)
        filesLocalDataSource.deleteDir(ImageFileDir.COMBINED)
    }

    override val defaultGender: Flow<GenderType> get() = babyMakerParamsPrefsDataSource.getDefaultGender()

    override suspend fun setDefaultGender(genderType: GenderType) = babyMakerParamsPrefsDataSource.setDefaultGender(genderType)
}
