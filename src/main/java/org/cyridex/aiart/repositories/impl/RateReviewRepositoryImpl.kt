/*
 * Gives the rate-review flow one entry point over three collaborators. Per-trigger shown flags
 * (back to generation, save, second session, share) are read and written in the rate-us
 * preferences. The custom-review shown mark goes to the first-launch preferences, and the system
 * review launch goes to the rate-us manager. Every method forwards directly and the class holds no
 * state, so the flags last only as long as those stores keep them.
 */
package org.cyridex.aiart.repositories.impl

import org.cyridex.aiart.datasources.sources.local.prefs.IFirstLaunchPrefsDataSource
import org.cyridex.aiart.datasources.sources.local.prefs.IRateUsPrefsDataSource
import org.cyridex.aiart.repositories.api.IRateReviewRepository
import org.cyridex.aiart.repositories.managers.IRateUsRepositoryManager

internal class RateReviewRepositoryImpl(
    private val firstLaunchPrefsDataSource: IFirstLaunchPrefsDataSource,
    private val rateUsPrefsDataSource: IRateUsPrefsDataSource,
    private val rateUsManager: IRateUsRepositoryManager
) : IRateReviewRepository {

    override suspend fun isRateUsForBackToGenerationShowed(): Boolean {
        return rateUsPrefsDataSource.isRateUsForBackToGenerationShowed()
    }

    override suspend fun isRateUsForSaveShowed(): Boolean {
        return rateUsPrefsDataSource.isRateUsForSaveShowed()
    }

    override suspend fun isRateUsForSecondSessionShowed(): Boolean {
        return rateUsPrefsDataSource.isRateUsForSecondSessionShowed()
    }

    override suspend fun isRateUsForShareShowed(): Boolean {
        return rateUsPrefsDataSource.isRateUsForShareShowed()
    }

    /**
     * Unlike the other methods, this one does not suspend. The two callbacks are passed to the
     * manager by name, so their different order in this signature does not swap them. When each
     * one runs is up to the manager.
     */
    override fun launchSystemRateReview(onSystemRateReviewClosed: () -> Unit, onSystemRateReviewShown: () -> Unit) {
        rateUsManager.launchSystemRateReview(
            onSystemRateReviewShown = onSystemRateReviewShown,
            onSystemRateReviewClosed = onSystemRateReviewClosed
        )
    }

    override suspend fun setCustomRateReviewHasShown() {
        firstLaunchPrefsDataSource.setCustomRateReviewHasShown()
    }

    override suspend fun setRateUsForBackToGenerationShowed(showed: Boolean) {
        rateUsPrefsDataSource.setRateUsForBackToGenerationShowed(showed)
    }

    override suspend fun setRateUsForSaveShowed(showed: Boolean) {
        rateUsPrefsDataSource.setRateUsForSaveShowed(showed)
    }

    override suspend fun setRateUsForSecondSessionShowed(showed: Boolean) {
        rateUsPrefsDataSource.setRateUsForSecondSessionShowed(showed)
    }

    override suspend fun setRateUsForShareShowed(showed: Boolean) {
        rateUsPrefsDataSource.setRateUsForShareShowed(showed)
    }
}
