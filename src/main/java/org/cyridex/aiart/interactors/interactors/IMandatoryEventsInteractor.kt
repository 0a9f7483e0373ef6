/*
 * Declares startup checks: isAppSetupFinished holds the latest setup Boolean, and events emits
 * Event values that pair onboarding status with dynamic-subscription presence.
 */
package org.cyridex.aiart.interactors.interactors

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface IMandatoryEventsInteractor {

    fun init()

    fun doCollectAds()

    fun doCheckMandatoryEvents()

    fun updateAuthorizationToken()

    val isAppSetupFinished: StateFlow<Boolean>

    val events: SharedFlow<Event>

    suspend fun isOnboardingCompleted(): Boolean

    suspend fun isBillingInitWaitingEnabled(): Boolean

    suspend fun getAndSetMainScreenShown(): Boolean

    data class Event(
        val isOnboardingCompleted: Boolean,
        val hasDynamicSubscription: Boolean,
    )

}
