/*
 * Holds the state one native ad slot needs: the ad being shown, the loader that can destroy it,
 * the view holder, a background coroutine scope and a shared event flow. NativeAdListener writes
 * into this state, emitting load results into adEvents on scope and swapping currentAd. Readers
 * see those events through adEventsFlow. Revenue calls are passed unchanged to the tracker given
 * at construction.
 */
package ads.nativead

import android.content.Context

import com.applovin.mediation.MaxAd

import coroutines.Dispatchers

import flows.AdImpressionFlow
import flows.MutableSharedFlow
import flows.MutableSharedFlowFactory
import flows.SharedFlow

import helpers.createScope

import provider.AdsProvider

import revenue.AdRevenueTracker

import scopes.ContextScope

import support.SizeSpec

import views.NativeAdViewHolder

class NativeAdController(
    val context: Context,
    adRevenue: AdRevenueTracker,
    adsProvider: AdsProvider,
    viewHolder: NativeAdViewHolder
) : NativeAdManager, AdRevenueTracker {
    val adsProvider: AdsProvider
    /**
     * Replaced by NativeAdListener on each successful load, after the previous ad has been
     * destroyed through nativeAdLoader.
     */
    var currentAd: MaxAd? = null
    val adEvents: MutableSharedFlow<Any>
    val adEventsFlow: AdImpressionFlow
    var nativeAdLoader: NativeAdLoader? = null
    val adRevenueListener: AdRevenueTracker
    val viewHolder: NativeAdViewHolder
    val scope: ContextScope

    init {
        adRevenueListener = adRevenue
        this.adsProvider = adsProvider
        this.viewHolder = viewHolder
        adEvents = MutableSharedFlowFactory.create(1, 0, null, 6)
        scope = createScope(kotlin.coroutines.f_2.d(Dispatchers.background, SizeSpec.createJob()))
        // Wraps adEvents, so readers of adEventsFlow see the same events the listener emits.
        adEventsFlow = AdImpressionFlow(adEvents)
    }

    /**
     * Revenue reporting is delegation only; this class adds no state to it.
     */
    override fun revenueEvents(): SharedFlow<*> = adRevenueListener.revenueEvents()

    override fun onAdRevenuePaid(ad: MaxAd) {
        adRevenueListener.onAdRevenuePaid(ad)
    }
}
