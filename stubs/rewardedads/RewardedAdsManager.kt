// Stand-in for the in-house ads wrapper's rewarded manager (ad service): the ad loads at once, shows and closes; closing grants the reward.
package rewardedads

import adsmanager.AdsDisplayed
import adsmanager.AdsLoadState
import adsmanager.AdsLoading
import adsmanager.AdsReady
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class RewardedAdsManager {

    private val _rewardedAdState = MutableStateFlow<AdsLoadState>(AdsLoading)
    val rewardedAdState: StateFlow<AdsLoadState> = _rewardedAdState.asStateFlow()

    private val _rewardedAdViewedState = MutableStateFlow<RewardedViewState>(RewardedAdNotViewed)
    val rewardedAdViewedState: StateFlow<RewardedViewState> = _rewardedAdViewedState.asStateFlow()

    fun create() {
        _rewardedAdState.value = AdsReady
    }

    /** Shows the loaded ad, which closes at once with its reward granted; the next one loads at once. */
    fun showRewarded(): Boolean {
        if (_rewardedAdState.value != AdsReady) return false
        _rewardedAdState.value = AdsDisplayed
        _rewardedAdViewedState.value = RewardedAdViewed(rewardGranted = true)
        create()
        return true
    }

    fun resetViewedState() {
        _rewardedAdViewedState.value = RewardedAdNotViewed
    }
}
