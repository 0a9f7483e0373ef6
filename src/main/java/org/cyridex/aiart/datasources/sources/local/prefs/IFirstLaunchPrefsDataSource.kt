/*
 * Declares flags and a counter kept around app launch, onboarding, rating prompts, welcome
 * avatars, the GDPR screen, billing init waiting and a badge. Suspend members read or write a
 * value once. The Flow members let callers observe the GDPR screen, welcome avatars, billing
 * waiting and badge values as they change.
 */
package org.cyridex.aiart.datasources.sources.local.prefs

import kotlinx.coroutines.flow.Flow

interface IFirstLaunchPrefsDataSource {
    suspend fun getAndSetFirstLaunch(): Boolean

    suspend fun isOnboardingCompleted(): Boolean

    suspend fun markOnboardingAsCompleted()

    suspend fun wasCustomRateReviewShown(): Boolean

    suspend fun setCustomRateReviewHasShown()

    suspend fun setWelcomeAvatarsWasShown(value: Boolean)

    suspend fun setGdprScreenWasLooked(value: Boolean)

    fun isGdprScreenWasLookedFlow(): Flow<Boolean>

    fun welcomeAvatarsWasShownFlow(): Flow<Boolean>

    suspend fun isWelcomeAvatarsWasShown(): Boolean

    suspend fun isAvatarStarsRateShown(): Boolean

    suspend fun isAvatarQuestionsRateShown(): Boolean

    suspend fun markAvatarQuestionsRateAsShown()

    suspend fun setCountAvatarStarsRate(count: Int)

    suspend fun getCountAvatarStarsRate(): Int

    suspend fun isBillingInitWaitingEnabled(): Boolean

    fun isBillingInitWaitingEnabledFlow(): Flow<Boolean>

    suspend fun setBillingInitWaitingEnabled(isEnabled: Boolean)

    suspend fun getAndSetFirstMainScreenShown(): Boolean

    suspend fun setBadgeVisible(value: Boolean)

    fun badgeVisibleFlow(): Flow<Boolean>
}
