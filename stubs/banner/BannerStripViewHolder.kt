// Stand-in for the in-house ads wrapper's banner strip holder (not in the repo): makes stand-in banner views instead of MaxAdView.
package banner

import android.content.Context

class BannerStripViewHolder(private val context: Context, private val adUnitId: String) {

    fun init() = Unit

    fun createAdView() = BannerAdView(context, adUnitId)
}
