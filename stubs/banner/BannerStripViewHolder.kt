// Stand-in for the in-house ads wrapper's banner strip holder (not in the repo): makes stand-in banner views instead of MaxAdView.
package banner

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class BannerStripViewHolder(private val context: Context, private val adUnitId: String) {

    fun init() = Unit

    fun createAdView() = BannerAdView(context, adUnitId)

    /** The cached banner: one loaded stand-in banner. */
    val second: StateFlow<CachedView?> by lazy {
        MutableStateFlow(CachedView(context).apply { addView(createAdView().also { it.loadAd() }) })
    }
}
