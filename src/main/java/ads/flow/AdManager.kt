/*
 * Owns one reusable interstitial ad unit and exposes its activity as shared flows. Loading first
 * stops any running collectors. It then either gets a unit from the loader or sends the existing
 * unit a load request. Finally it starts two background jobs: one passes the unit's events through
 * AdEventCollector into the event flow, and the other passes on its state. Showing succeeds only
 * when a unit exists and its underlying ad reports ready.
 */
package ads.flow

import activity.ActivityProvider
import adloading.AdLoader
import adunit.AdUnit
import adunit.LoadRequested
import adunit.MaxAdUnit
import com.applovin.sdk.AppLovinSdk
import concurrency.CoroutineBuildersKt
import flow.AdImpressionFlow
import flow.MutableSharedFlowFactory
import flow.ReadOnlyStateFlow
import flow.StateFlowKt
import jobs.DispatcherProvider
import jobs.JobHandle
import logging.AppLogger
import logging.Logger2
import providers.AdsProvider
import revenue.AdRevenue
import shared.SizeSpec

class AdManager(
    activityProvider: ActivityProvider,
    adsProvider: AdsProvider,
    adRevenue: AdRevenue,
    appLovinSdk: AppLovinSdk,
) : InterstitialAdsManager {

    /**
     * Null until the first load; after that the same unit is reused for every later load.
     */
    var currentAd: AdUnit? = null
    var loadJob: JobHandle? = null
    var collectJob: JobHandle? = null

    val mutableEvents =
        MutableSharedFlowFactory.create(1, 0, null, 6)
    val events =
        AdImpressionFlow(mutableEvents)

    val mutableAdState =
        MutableSharedFlowFactory.create(1, 0, null, 6)
    override val adState =
        AdImpressionFlow(mutableAdState)

    /**
     * Starts empty and is set by AdEventCollector to the time of each hide; revenueFlow exposes it
     * read-only.
     */
    val revenueLog =
        StateFlowKt.create(OutcomeEmpty)
    val revenueFlow =
        ReadOnlyStateFlow(revenueLog)

    val scope = CoroutineBuildersKt.createScope(DispatcherProvider.background + SizeSpec.supervisorJob())

    val adLoader = AdLoader(activityProvider, adsProvider, adRevenue, appLovinSdk)

    suspend fun loadAd() {
        // Stopping the previous jobs first keeps two collectors from forwarding each event twice
        // to the same flows.
        cancelJobs()
        AppLogger.instance.tag("ADS:")
        Logger2.debug()

        val ad = currentAd
        if (ad == null) {
            currentAd = adLoader.load() as AdUnit
        } else {
            (ad as MaxAdUnit).handle(LoadRequested)
        }

        val loadedAd = currentAd
        if (loadedAd != null) {
            // Start collecting events
            loadJob = CoroutineBuildersKt.launch(scope, null, null, { EventCollectionStarter(loadedAd, this@AdManager).start() }, 3)
            collectJob = CoroutineBuildersKt.launch(scope, null, null, { AdsStateCollector(loadedAd, this@AdManager).collect() }, 3)
        }
    }

    fun showAd(): Any {
        return try {
            // Returns false without showing when no ad is loaded or it is not ready yet; an
            // IllegalStateException thrown while showing also yields false.
            val ad = currentAd ?: return false
            val result = (ad as MaxAdUnit).maxAd
            if (!result.isReady) return false
            result.showAd("interstitial_ad")
            true
        } catch (e: IllegalStateException) {
            Logger2.error()
            false
        }
    }

    suspend fun cancelJobs() {
        loadJob?.cancel(null)
        loadJob = null

        collectJob?.cancel(null)
        collectJob = null
    }
}
