// Stand-in for the in-house ads wrapper's interstitial manager (ad service): the ad loads at once, shows and closes.
package interstitialads

import adsmanager.AdsDisplayed
import adsmanager.AdsLoadState
import adsmanager.AdsLoading
import adsmanager.AdsReady
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class InterstitialAdsManager {

    private val _managerAdState = MutableStateFlow<AdsLoadState>(AdsLoading)
    val managerAdState: StateFlow<AdsLoadState> = _managerAdState.asStateFlow()

    private val _adHasBeenViewedState = MutableStateFlow<AdViewedState>(AdNotViewed)
    val adHasBeenViewedState: StateFlow<AdViewedState> = _adHasBeenViewedState.asStateFlow()

    fun loadInterstitial() {
        _managerAdState.value = AdsReady
    }

    /** Shows the loaded ad, which closes at once; the next one loads at once. */
    fun showInterstitial(): Boolean {
        if (_managerAdState.value != AdsReady) return false
        _managerAdState.value = AdsDisplayed
        _adHasBeenViewedState.value = AdViewedAt(System.currentTimeMillis())
        loadInterstitial()
        return true
    }

    fun resetViewedState() {
        _adHasBeenViewedState.value = AdNotViewed
    }
}
