/*
 * Exposes first-launch and one-time UI flags (first launch, first main screen, onboarding, welcome
 * avatars, GDPR screen, billing init waiting, badge) by passing every call unchanged to the prefs
 * data source, which holds all the state. Suspend methods read or write a value once, while the
 * Flow methods let callers observe a flag over time.
 */
package org.cyridex.aiart.repositories.impl

import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.datasources.sources.local.prefs.IFirstLaunchPrefsDataSource
import org.cyridex.aiart.repositories.api.IFirstLaunchRepository

internal class FirstLaunchRepositoryImpl(
    private val firstLaunchPrefsDataSource: IFirstLaunchPrefsDataSource,
) : IFirstLaunchRepository {

    /**
     * Returns the data source's answer as is; any reading and updating of the stored flag in one
     * step happens there, not here.
     */
    override suspend fun getAndSetFirstLaunch(): Boolean {
        return firstLaunchPrefsDataSource.getAndSetFirstLaunch()
    }

    override suspend fun getAndSetFirstMainScreenShown(): Boolean {
        return firstLaunchPrefsDataSource.getAndSetFirstMainScreenShown()
    }

    override suspend fun isOnboardingCompleted(): Boolean {
        return firstLaunchPrefsDataSource.isOnboardingCompleted()
    }

    override suspend fun markOnboardingAsCompleted() {
        firstLaunchPrefsDataSource.markOnboardingAsCompleted()
    }


    override suspend fun isWelcomeAvatarsWasShown(): Boolean {
        return firstLaunchPrefsDataSource.isWelcomeAvatarsWasShown()
    }

    override suspend fun setWelcomeAvatarsWasShown(value: Boolean) {
        firstLaunchPrefsDataSource.setWelcomeAvatarsWasShown(value)
    }

    /**
     * Flow counterpart of isWelcomeAvatarsWasShown, for callers that collect the value instead of
     * reading it once.
     */
    override fun welcomeAvatarsWasShownFlow(): Flow<Boolean> {
        return firstLaunchPrefsDataSource.welcomeAvatarsWasShownFlow()
    }


    override fun isGdprScreenWasLookedFlow(): Flow<Boolean> {
        return firstLaunchPrefsDataSource.isGdprScreenWasLookedFlow()
    }

    override suspend fun setGdprScreenWasLooked(value: Boolean) {
        firstLaunchPrefsDataSource.setGdprScreenWasLooked(value)
    }


    /**
     * Billing init waiting has both a Flow and a suspend read; both go to the same data source, so
     * they reflect the same stored setting.
     */
    override fun isBillingInitWaitingEnabledFlow(): Flow<Boolean> {
        return firstLaunchPrefsDataSource.isBillingInitWaitingEnabledFlow()
    }

    override suspend fun isBillingInitWaitingEnabled(): Boolean {
        return firstLaunchPrefsDataSource.isBillingInitWaitingEnabled()
    }

    override suspend fun setBillingInitWaitingEnabled(isEnabled: Boolean) {
        firstLaunchPrefsDataSource.setBillingInitWaitingEnabled(isEnabled)
    }


    /**
     * Badge visibility is exposed only as a Flow, so reading it once means collecting it.
     */
    override fun badgeVisibleFlow(): Flow<Boolean> {
        return firstLaunchPrefsDataSource.badgeVisibleFlow()
    }

    override suspend fun setBadgeVisible(value: Boolean) {
        firstLaunchPrefsDataSource.setBadgeVisible(value)
    }
}
