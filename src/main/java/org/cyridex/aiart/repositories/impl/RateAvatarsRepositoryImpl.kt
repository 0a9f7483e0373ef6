/*
 * Exposes avatar rating state by passing each call straight to the first-launch preferences data
 * source. The stored star count and the shown flags for the question and star prompts live only
 * there, and this class keeps no state of its own.
 */
package org.cyridex.aiart.repositories.impl

import org.cyridex.aiart.datasources.sources.local.prefs.IFirstLaunchPrefsDataSource
import org.cyridex.aiart.repositories.api.IRateAvatarsRepository

internal class RateAvatarsRepositoryImpl(
    private val firstLaunchPrefsDataSource: IFirstLaunchPrefsDataSource
) : IRateAvatarsRepository {

    override suspend fun getCountAvatarStarsRate(): Int {
        return firstLaunchPrefsDataSource.getCountAvatarStarsRate()
    }

    override suspend fun isAvatarQuestionsRateShown(): Boolean {
        return firstLaunchPrefsDataSource.isAvatarQuestionsRateShown()
    }

    override suspend fun isAvatarStarsRateShown(): Boolean {
        return firstLaunchPrefsDataSource.isAvatarStarsRateShown()
    }

    override suspend fun markAvatarQuestionsRateAsShown() {
        firstLaunchPrefsDataSource.markAvatarQuestionsRateAsShown()
    }

    /**
     * The count is stored as given, and no range check happens at this layer.
     */
    override suspend fun setCountAvatarStarsRate(count: Int) {
        firstLaunchPrefsDataSource.setCountAvatarStarsRate(count)
    }
}
