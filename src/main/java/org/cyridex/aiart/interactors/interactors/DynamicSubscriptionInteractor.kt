/*
 * Answers every dynamic-subscription question with a fixed value. No screen may show one, each
 * placement gets its own fixed banner type, and marking one shown does nothing. The shared flow
 * has no replay and nothing here emits to it, so its collectors never receive a value.
 */
package org.cyridex.aiart.interactors.interactors

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.cyridex.aiart.interactors.navigation.IScreenNavigationTracker
import org.cyridex.aiart.models.billing.BannerType

/**
 * The app opens no dynamic subscription on its own (MandatoryEventsInteractor reports none), so
 * no screen asks for one; each placement has its one banner.
 */
class DynamicSubscriptionInteractor : IDynamicSubscriptionInteractor {

    private val _needOpenDynamicSubscription = MutableSharedFlow<Boolean>()
    override val needOpenDynamicSubscription: SharedFlow<Boolean> = _needOpenDynamicSubscription.asSharedFlow()

    override suspend fun doWeCanShowSomeDynamicSubscription(screenName: IScreenNavigationTracker.IScreenName): Boolean = false

    override suspend fun getBannerTypeByLimit(): BannerType = BannerType.SelectiveBanner.Banner057

    override suspend fun getBannerTypeByOnboarding(): BannerType = BannerType.SelectiveBanner.BannerOnboarding046

    override suspend fun getBannerTypeByPrem(): BannerType = BannerType.SelectiveBanner.Banner046

    override suspend fun setDynamicSubscriptionShown() = Unit
}
