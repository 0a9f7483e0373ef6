/*
 * Decides whether a dynamic subscription offer may appear on a given screen, picks a banner type
 * for the limit, onboarding or premium case, and records that one was shown.
 */
package org.cyridex.aiart.interactors.interactors

import kotlinx.coroutines.flow.SharedFlow
import org.cyridex.aiart.interactors.navigation.IScreenNavigationTracker
import org.cyridex.aiart.models.billing.BannerType

interface IDynamicSubscriptionInteractor {

    val needOpenDynamicSubscription: SharedFlow<Boolean>
    suspend fun doWeCanShowSomeDynamicSubscription(screenName: IScreenNavigationTracker.IScreenName): Boolean
    suspend fun getBannerTypeByLimit(): BannerType
    suspend fun getBannerTypeByOnboarding(): BannerType
    suspend fun getBannerTypeByPrem(): BannerType
    suspend fun setDynamicSubscriptionShown()
}
