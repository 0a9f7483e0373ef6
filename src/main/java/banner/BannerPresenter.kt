/*
 * Turns the banner view's callbacks into a stream of ad states and passes revenue events on to an
 * injected listener. The presenter gets its ad view from the view holder and registers itself as
 * that view's load listener and its revenue listener. Load, display and hide callbacks each become
 * an AdState that is emitted into a StateFlow from a background coroutine, and callers observe it
 * through stateChannel. loadBanner starts loading, and if that throws it rebuilds the view once
 * and tries again.
 */
package banner

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import errors.AdException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import mapping.toAdException
import revenue.AdRevenueListener
import timber.log.Timber

class BannerPresenter(
    val bannerStripViewHolder: BannerStripViewHolder, adRevenue: AdRevenueListener
) :
    BannerListener, AdRevenueListener {


    private val adRevenueListener: AdRevenueListener = adRevenue
    /**
     * SupervisorJob keeps one failing emission coroutine from cancelling the scope's other
     * launches.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    /**
     * This is a var because loadBanner may replace the view. Registering both listeners inside
     * apply, before any loadAd call, makes sure the first callbacks reach this presenter.
     */
    private var adView = bannerStripViewHolder.createAdView().apply {
        setListener(this@BannerPresenter)
        setRevenueListener(this@BannerPresenter)
    }
    /**
     * The flow starts at Idle and keeps only the latest state. A post equal to the current value
     * does not notify collectors again, so two Displayed posts in a row give one update.
     */
    private val stateFlow = MutableStateFlow<AdState>(Idle)
    val stateChannel = stateFlow.asStateFlow()

    companion object {
        private fun log(message: String) {
            Timber.tag("ADS:").d(message)
        }
    }

    /**
     * The value is set from a coroutine on Dispatchers.Default, so the callback returns before
     * collectors see the new state.
     */
    private fun postState(state: AdState) {
        scope.launch { stateFlow.emit(state) }
    }


    /**
     * There is at most one retry: the holder is re-initialised and a fresh view created. An
     * exception from the second loadAd goes on to the caller.
     */
    fun loadBanner() {
        try {
            adView.loadAd()
        } catch (e: Exception) {
            bannerStripViewHolder.init()
            // The replacement view is given this presenter as listener, so its callbacks reach
            // here.
            adView = bannerStripViewHolder.createAdView().apply {
                setListener(this@BannerPresenter)
                setRevenueListener(this@BannerPresenter)
            }
            adView.loadAd()
        }
    }

    /**
     * This returns the injected listener's flow, which is separate from this presenter's own
     * stateChannel.
     */
    override fun revenueFlow(): SharedFlow<AdState> {
        return adRevenueListener.revenueFlow()
    }


    /**
     * Clicks, collapses and expansions are only logged and post no state.
     */
    override fun onAdClicked(maxAd: MaxAd) {
        log("onAdClicked adUnitId -> ${maxAd.adUnitId}")
    }

    override fun onAdCollapsed(maxAd: MaxAd) {
        log("onAdCollapsed adUnitId -> ${maxAd.adUnitId}")
    }

    /**
     * The mapped error appears only in the log; the DisplayFailed state carries no error.
     */
    override fun onAdDisplayFailed(maxAd: MaxAd, error: MaxError) {
        log("onAdDisplayFailed adUnitId -> ${maxAd.adUnitId} error -> ${error.toAdException().message}")
        postState(DisplayFailed)
    }

    override fun onAdDisplayed(maxAd: MaxAd) {
        log("onAdDisplayed adUnitId -> ${maxAd.adUnitId}")
        postState(Displayed)
    }

    override fun onAdExpanded(maxAd: MaxAd) {
        log("onAdExpanded adUnitId -> ${maxAd.adUnitId}")
    }

    override fun onAdHidden(maxAd: MaxAd) {
        log("onAdHidden adUnitId -> ${maxAd.adUnitId}")
        postState(Hidden)
    }

    /**
     * The MaxError is mapped twice, once for the log message and once for the exception stored in
     * LoadFailed.
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        log("onAdLoadFailed adUnitId -> $adUnitId error -> ${error.toAdException().message}")
        postState(LoadFailed(error.toAdException()))
    }

    override fun onAdLoaded(maxAd: MaxAd) {
        log("onAdLoaded adUnitId -> ${maxAd.adUnitId}")
        postState(Loaded)
    }

    /**
     * Revenue events are passed straight on, so they reach whatever backs revenueFlow.
     */
    override fun onAdRevenuePaid(maxAd: MaxAd) {
        adRevenueListener.onAdRevenuePaid(maxAd)
    }

}
