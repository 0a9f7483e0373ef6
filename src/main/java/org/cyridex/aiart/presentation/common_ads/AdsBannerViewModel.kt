/*
 * Exposes banner ad state as a read-only flow and sends taps on the banner's get button to the
 * dynamic subscription screen, tagged with the AD_BANNER placement.
 */
package org.cyridex.aiart.presentation.common_ads

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.cyridex.aiart.interactors.interactors.IPremiumInteractor
import org.cyridex.aiart.presentation.common_ads.ui.BannerModelUi
import org.cyridex.aiart.presentation.core.BaseViewModel
import org.cyridex.aiart.presentation.core.global_args.DynamicBannerArg

internal class AdsBannerViewModel(
    private val premiumInteractor: IPremiumInteractor
) : BaseViewModel(),
    IAdsBannerViewModel {

    /**
     * The writable backing state starts at BannerModelUi.Nothing, so collectors get a value at
     * once. Outside callers only see it through the read-only bannerState.
     */
    private val _bannerState = MutableStateFlow<BannerModelUi>(BannerModelUi.Nothing)
    override val bannerState: StateFlow<BannerModelUi> = _bannerState.asStateFlow()

    init {
        viewModelScope.launch {
        }
    }

    override fun onCalledEventLifecycleStart() {
    }

    override fun onCalledEventLifecycleStop() {
    }

    /**
     * Navigates through the global action and passes arguments built for the AD_BANNER placement
     * to the subscription destination.
     */
    override fun onBtnGetClicked() {
        navigateTo(
            R.id.action_global_to_dynamic_subscription_html,
            DynamicBannerArg.buildArgs(DynamicBannerArg.PlacementId.AD_BANNER)
        )
    }
}
