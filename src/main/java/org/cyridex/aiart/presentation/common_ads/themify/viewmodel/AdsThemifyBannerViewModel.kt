/*
 * Merges the ad state from AdsThemifyInteractor with the view from bannerStripViewHolder.second
 * into one BannerModelUi stream for the banner UI. In init the two flows are combined, a load is
 * requested whenever the state needs one, and each pair is mapped to Nothing, Fake or Real.
 * Lifecycle start and stop calls switch the interactor's refreshing on and off. The get button
 * opens the subscription screen with the ad-banner placement.
 */
package org.cyridex.aiart.presentation.common_ads.themify.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.cyridex.aiart.interactors.interactors.IPremiumInteractor
import org.cyridex.aiart.interactors.interactors.ads_themify.AdsThemifyInteractor
import org.cyridex.aiart.presentation.common_ads.R
import org.cyridex.aiart.presentation.common_ads.ui.BannerModelUi
import org.cyridex.aiart.presentation.core.BaseViewModel
import org.cyridex.aiart.presentation.core.global_args.DynamicBannerArg
import ads.BannerAdsState
import ads.CachedAds
import ads.FailedAds
import ads.FakeAds
import ads.LoadedAds
import ads.LoadingAds
import ads.NoAds
import banner.BannerStripViewHolder
import banner.CachedView

class AdsThemifyBannerViewModel(
    private val adsThemifyInteractor: AdsThemifyInteractor,
    private val premiumInteractor: IPremiumInteractor,
    private val bannerStripViewHolder: BannerStripViewHolder,
) : BaseViewModel(), IThemifyAdsBannerViewModel {

    /**
     * Starts as Nothing, so no banner shows until both source flows have emitted once.
     */
    private val _bannerState = MutableStateFlow<BannerModelUi>(BannerModelUi.Nothing)
    override val bannerState: StateFlow<BannerModelUi> = _bannerState.asStateFlow()

    init {
        viewModelScope.launch {
            // combine waits for a first value from each flow, then emits on every new value from
            // either, so a new view alone also remaps the current state.
            combine(
                adsThemifyInteractor.getBannerAdState(),
                bannerStripViewHolder.second,
                ::BannerIntermediate
            )
                // Request ads whenever the current state asks for loading
                .onEach {
                    if (it.bannerAdsState.needsLoading()) {
                        adsThemifyInteractor.loadAds()
                    }
                }
                .map(::toBannerUiModel)
                .collect { _bannerState.value = it }
        }
    }

    private fun toBannerUiModel(intermediate: BannerIntermediate): BannerModelUi {
        return when (intermediate.bannerAdsState) {
            NoAds -> BannerModelUi.Nothing
            FakeAds, FailedAds -> BannerModelUi.Fake
            // A cached or loaded state with no view yet falls back to Fake, so LoadedAds with a
            // null cachedView gives Fake.
            CachedAds, LoadedAds -> intermediate.cachedView?.let { BannerModelUi.Real(it) }
                ?: BannerModelUi.Fake

            is LoadingAds -> BannerModelUi.Fake
        }
    }

    override fun onBtnGetClicked() {
        navigateTo(
            R.id.action_global_to_dynamic_subscription_html,
            DynamicBannerArg.buildArgs(DynamicBannerArg.PlacementId.AD_BANNER),
        )
    }

    /**
     * The refresh calls run in launched coroutines, so these methods return before the interactor
     * has acted.
     */
    override fun onCalledEventLifecycleStart() {
        viewModelScope.launch {
            adsThemifyInteractor.startRefreshing()
        }
    }

    override fun onCalledEventLifecycleStop() {
        viewModelScope.launch {
            adsThemifyInteractor.stopRefreshing()
        }
    }

    /**
     * Holds the latest ad state paired with the latest view.
     */
    data class BannerIntermediate(
        val bannerAdsState: BannerAdsState,
        val cachedView: CachedView?,
    )

}
