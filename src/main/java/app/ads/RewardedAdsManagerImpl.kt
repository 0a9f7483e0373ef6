/*
 * Owns a single rewarded ad holder and exposes what it does as flows. initAds first cancels any
 * running collectors and creates the holder through the factory if none exists yet, then reuses
 * it. It then launches two coroutines on a main-thread scope. One feeds the holder's events to an
 * AdEventHandler, which writes adEventFlow and adStateFlow. The other forwards non-null revenue
 * values into adResults. The mutable flows are internal so the handler can write them, while
 * outside callers get read-only views.
 */
package app.ads

import activity.ActivityProvider
import adevents.AdEvent
import controllers.RewardedAdControllerFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import logging.AppLogger
import logging.LogWriter
import providers.AdsProvider
import revenue.AdRevenue
import rewarded.RewardedAdHolder

class RewardedAdsManagerImpl(
    activityProvider: ActivityProvider,
    adsProvider: AdsProvider,
    adRevenue: AdRevenue
) : RewardedAdsManager {

    /**
     * SupervisorJob keeps a failure in one launched collector from cancelling the other collector
     * or the scope itself.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    private val controllerFactory =
        RewardedAdControllerFactory(
            activityProvider = activityProvider,
            adsProvider = adsProvider,
            adRevenue = adRevenue
        )

    private var controller: RewardedAdHolder? = null
    private var adJob: Job? = null
    private var revenueJob: Job? = null

    /**
     * With replay = 1, a subscriber that arrives late still receives the most recent ad event at
     * once.
     */
    internal val adEventFlow = MutableSharedFlow<AdEvent>(replay = 1)
    val adEvents = adEventFlow.asSharedFlow()

    /**
     * Starts at AdState.Idle until the handler publishes a snapshot.
     */
    internal val adStateFlow = MutableStateFlow<AdState>(AdState.Idle)
    val adState = adStateFlow.asStateFlow()

    private val adResultFlow = MutableSharedFlow<AdEvent>(replay = 1)
    override val adResults = adResultFlow.asSharedFlow()

    suspend fun initAds() {
        // Cancelling first means calling initAds again replaces the two collectors instead of
        // adding a second pair on the same holder.
        cancelJobs()

        if (controller == null) {
            controller = controllerFactory.createController()
        }

        // Copied into a local val because controller is a mutable var, and the launched coroutines
        // must keep the holder they were started with.
        val currentController = controller ?: return

        adJob = scope.launch {
            currentController.events.collect(AdEventHandler(this@RewardedAdsManagerImpl, currentController))
        }

        revenueJob = scope.launch {
            currentController.ad.revenues()
                .filterNotNull()
                .collect {
                    adResultFlow.emit(it)
                }
        }
    }

    /**
     * Stops both collectors and clears their references; when no jobs exist yet, the null-safe
     * calls do nothing.
     */
    private fun cancelJobs() {
        AppLogger.tag("ADS:")
        LogWriter.write()
        adJob?.cancel()
        adJob = null
        revenueJob?.cancel()
        revenueJob = null
    }
}
