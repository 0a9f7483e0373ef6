// Stand-in for the in-house ads wrapper's banner manager (ad service): the stand-in banner never changes, so refreshing only turns on and off.
package bannermanager

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class BannerAdsManager {

    private val _refreshing = MutableStateFlow(false)
    val refreshing: StateFlow<Boolean> = _refreshing.asStateFlow()

    fun startRefreshing() {
        _refreshing.value = true
    }

    fun stopRefreshing() {
        _refreshing.value = false
    }
}
