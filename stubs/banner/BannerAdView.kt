// Stand-in for AppLovin's MaxAdView (ad service): a plain banner that loads at once and is displayed.
package banner

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.TextView
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdWaterfallInfo
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.sdk.AppLovinSdkUtils
import revenue.AdRevenueListener

class BannerAdView(context: Context, private val adUnitId: String) : TextView(context) {

    private var listener: BannerListener? = null
    private var revenueListener: AdRevenueListener? = null

    init {
        text = "Ad"
        gravity = Gravity.CENTER
        setBackgroundColor(Color.LTGRAY)
    }

    fun setListener(listener: BannerListener?) {
        this.listener = listener
    }

    fun setRevenueListener(listener: AdRevenueListener?) {
        revenueListener = listener
    }

    /**
     * A MaxAdView loads over the network and reports back later, but here these three calls run at
     * once, in this order, inside loadAd.
     */
    fun loadAd() {
        val ad = StandInMaxAd(adUnitId)
        listener?.onAdLoaded(ad)
        listener?.onAdDisplayed(ad)
        revenueListener?.onAdRevenuePaid(ad)
    }
}

/** A stand-in banner ad: no network, no revenue. */
class StandInMaxAd(private val adUnitId: String) : MaxAd {
    override fun getFormat(): MaxAdFormat = MaxAdFormat.BANNER
    override fun getSize() = AppLovinSdkUtils.Size(320, 50)
    override fun getAdUnitId() = adUnitId
    override fun getNetworkName() = "stand-in"
    override fun getNetworkPlacement() = ""
    override fun getPlacement(): String? = null
    override fun getWaterfall(): MaxAdWaterfallInfo? = null
    override fun getRequestLatencyMillis() = 0L
    override fun getCreativeId(): String? = null
    override fun getRevenue() = 0.0
    override fun getRevenuePrecision() = "undefined"
    override fun getDspName(): String? = null
    override fun getDspId(): String? = null
    override fun getAdValue(key: String?): String? = null
    override fun getAdValue(key: String?, defaultValue: String?): String? = defaultValue
    override fun getNativeAd(): MaxNativeAd? = null
    override fun getAdReviewCreativeId(): String? = null
}
