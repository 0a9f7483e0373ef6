/*
 * Receives ad callbacks for a NativeAdController and logs each one. Load failures and successes
 * are emitted as events into the controller's adEvents flow on the controller's scope. A
 * successful load also destroys the previous ad and puts the new ad view in the holder's
 * container.
 */
package ads.nativead

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdView

import helpers.launch

import java.util.concurrent.atomic.AtomicInteger

import logging.log

class NativeAdListener(val rec: NativeAdController) : MaxNativeAdListener() {
    /**
     * Reset to 0 each time a loaded event has been emitted.
     */
    val loadingCount: AtomicInteger

    init {
        log("create NativeAdListener")
        loadingCount = AtomicInteger(0)
    }

    override fun onNativeAdClicked(nativeAd: MaxAd) {
        log("on native ad clicked -> " + nativeAd.adUnitId)
    }

    override fun onNativeAdExpired(nativeAd: MaxAd) {
        log("on native ad expired -> " + nativeAd.adUnitId)
    }

    override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
        val message = error.message
        val code = error.code
        log(
            org.koin.androidx.fragment.dsl.a_2.p(
                "on native ad load failed -> ", adUnitId,
                " message -> ", message, " code -> "
            ).toString() + code
        )
        // emit runs inside a launched coroutine because the callback cannot suspend, so the
        // failure event reaches collectors asynchronously.
        rec.scope.launch {
            rec.adEvents.emit(NativeAdFailed())
        }
    }

    override fun onNativeAdLoaded(view: MaxNativeAdView?, nativeAd: MaxAd) {
        log("on native ad loaded -> " + nativeAd.adUnitId)
        // The loaded event and the counter reset run later on the scope, so they can happen after
        // the view swap below has already finished.
        rec.scope.launch {
            log("loaded native ad view")
            rec.adEvents.emit(NativeAdLoaded)
            loadingCount.set(0)
        }
        // The old ad is destroyed before currentAd is overwritten. If nativeAdLoader is null, the
        // old ad is dropped without being destroyed.
        if (rec.currentAd != null) {
            val loader = rec.nativeAdLoader
            rec.currentAd?.let { loader?.destroy(it) }
        }
        rec.currentAd = nativeAd
        // The container is cleared before the new view is added, so only one ad view is shown. If
        // the container is null, both steps are skipped.
        rec.viewHolder.container?.removeAllViews()
        rec.viewHolder.container?.addView(view)
    }
}
