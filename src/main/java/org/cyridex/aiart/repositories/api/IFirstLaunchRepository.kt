/*
 * Declares first-launch and onboarding flags, among them the badge, welcome avatars, billing init
 * waiting and GDPR screen, each read through a suspend call or a Flow and written through a
 * suspend setter.
 */
package org.cyridex.aiart.repositories.api

import kotlinx.coroutines.flow.Flow

interface IFirstLaunchRepository {
    suspend fun markOnboardingAsCompleted()
    suspend fun isOnboardingCompleted(): Boolean

    /**
     * This and getAndSetFirstLaunch read and set in one suspend call, with no separate setter
     * declared for either flag.
     */
    suspend fun getAndSetFirstMainScreenShown(): Boolean

    suspend fun setBadgeVisible(value: Boolean)
    fun badgeVisibleFlow(): Flow<Boolean>

    suspend fun setWelcomeAvatarsWasShown(value: Boolean)
    suspend fun isWelcomeAvatarsWasShown(): Boolean
    fun welcomeAvatarsWasShownFlow(): Flow<Boolean>

    suspend fun getAndSetFirstLaunch(): Boolean

    suspend fun isBillingInitWaitingEnabled(): Boolean
    fun isBillingInitWaitingEnabledFlow(): Flow<Boolean>
    suspend fun setBillingInitWaitingEnabled(isEnabled: Boolean)

    fun isGdprScreenWasLookedFlow(): Flow<Boolean>
    suspend fun setGdprScreenWasLooked(value: Boolean)
}
