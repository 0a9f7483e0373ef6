/*
 * Turns the premium state and the currently loaded native ad view into one native ad UI state,
 * which the screen reads through nativeAdState. The combined collection starts in init and runs as
 * long as viewModelScope does, and its collector is the only place the private flow is written.
 */
package org.cyridex.aiart.presentation.common_ads.themify.viewmodel

import ads.NativeManualViewHolder
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.cyridex.aiart.interactors.interactors.IPremiumInteractor
import org.cyridex.aiart.models.billing.PremiumState
import org.cyridex.aiart.presentation.common_ads.ui.NativeModelUi
import org.cyridex.aiart.presentation.core.BaseViewModel

class AdsThemifyNativeViewModel(
    private val premiumInteractor: IPremiumInteractor,
    private val nativeManualViewHolder: NativeManualViewHolder,
) : BaseViewModel(), IThemifyAdsNativeViewModel {

    /**
     * Starts as Nothing and stays Nothing until both source flows have emitted at least once,
     * because combine waits for a first value from each.
     */
    private val _nativeAdState = MutableStateFlow<NativeModelUi>(NativeModelUi.Nothing)
    override val nativeAdState: StateFlow<NativeModelUi> = _nativeAdState.asStateFlow()

    init {
        viewModelScope.launch {
            combine(
                premiumInteractor.getPremiumState(),
                nativeManualViewHolder.nativeAdView,
            ) { premiumState, nativeAdView ->
                // The native ad is hidden for a premium user
                val needToHideAd = premiumState is PremiumState.Premium

                // Premium takes priority over an available view, so a premium user with a loaded
                // ad still gets Nothing, and a non-premium user with a null view also gets
                // Nothing.
                when {
                    needToHideAd -> NativeModelUi.Nothing
                    nativeAdView != null -> NativeModelUi.Real(nativeAdView)
                    else -> NativeModelUi.Nothing
                }
            }.collect { result ->
                _nativeAdState.value = result
            }
        }
    }

}
