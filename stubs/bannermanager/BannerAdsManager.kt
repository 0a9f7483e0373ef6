// Stand-in for the in-house ads wrapper's banner manager (ad service): no banner until the SDK is initialised, then a placeholder that loads at once; refreshing only turns on and off.
package bannermanager

import ads.BannerAdsState
import ads.FakeAds
import ads.LoadedAds
import ads.NoAds
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class BannerAdsManager {

    private val _refreshing = MutableStateFlow(false)
    val refreshing: StateFlow<Boolean> = _refreshing.asStateFlow()

    private val _bannerAdsState = MutableStateFlow<BannerAdsState>(NoAds)
    val bannerAdsState: StateFlow<BannerAdsState> = _bannerAdsState.asStateFlow()

    fun init() {
        if (_bannerAdsState.value == NoAds) _bannerAdsState.value = FakeAds
    }

    fun loadAds() {
        if (_bannerAdsState.value.needsLoading()) _bannerAdsState.value = LoadedAds
    }

    fun startRefreshing() {
        _refreshing.value = true
    }

    fun stopRefreshing() {
        _refreshing.value = false
    }
}
