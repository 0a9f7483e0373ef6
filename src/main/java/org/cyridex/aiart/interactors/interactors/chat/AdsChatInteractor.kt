/*
 * Shows an interstitial or rewarded ad before a chat image generation and reports the outcome
 * through callbacks. doStart clears the previous run, then starts a once-per-second timeout poll,
 * collectors for the "ad viewed" events and the ad manager load states, and an immediate attempt
 * to show the ad. The `displayed` flag links these coroutines: the show result or an AdsShown
 * state sets it, and it stops both the poll and any re-show on AdsLoaded. `generationIsRun` makes
 * doRunGeneration fire at most once per doStart, until doStop resets it.
 */
package org.cyridex.aiart.interactors.interactors.chat

import adsinterstitial.AdViewedAt
import adsmanager.AdsLoadFailure
import adsmanager.AdsLoadState
import adsmanager.AdsLoaded
import adsmanager.AdsLoading
import adsmanager.AdsShown
import adsrewarded.RewardedAdViewedAt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.cyridex.aiart.interactors.interactors.IDebugInteractor
import org.cyridex.aiart.interactors.interactors.ads_themify.AdsThemifyInteractor
import org.cyridex.aiart.interactors.interactors.ads_themify.interstitial.AdsInterstitial
import org.cyridex.aiart.interactors.providers.IScopesInteractorsProvider
import org.cyridex.aiart.models.AdsType
import org.cyridex.aiart.models.NetworkState
import org.cyridex.aiart.repositories.api.IAppStateRepository
import java.util.concurrent.atomic.AtomicBoolean

class AdsChatInteractor(
    scopesProvider: IScopesInteractorsProvider,
    private val adsThemifyInteractor: AdsThemifyInteractor,
    private val debugInteractor: IDebugInteractor,
    private val appStateRepository: IAppStateRepository,
) : IAdsChatInteractor {

    companion object {
        /**
         * The poll waits one second and then increments count while count <= 15, so it gives up
         * after 16 waits, about 16 seconds.
         */
        private const val MAX_REPEAT: Int = 15

        private const val ONE_SECONDS_MS: Long = 1000
        private const val SIMULATE_DELAY_FOR_ADS_NOT_AVAILABLE_EXCEPTION_MS: Long = 3000
    }

    /**
     * Every call goes through `?.`, so events that arrive while no callbacks are set are dropped.
     */
    private var callbacks: IAdsChatInteractor.ICallbacks? = null

    override fun setCallbacks(callbacks: IAdsChatInteractor.ICallbacks?) {
        this.callbacks = callbacks
    }

    override fun getCallbacks() = callbacks

    /**
     * Every job below is launched in this scope, so callbacks are invoked from its coroutines.
     */
    private val scope: CoroutineScope = scopesProvider.io
    private var jobRewardedAdHasBeenViewed: Job? = null
    private var jobInterstitialAdHasBeenViewed: Job? = null
    private var jobRewardedAdState: Job? = null
    private var jobInterstitialAdState: Job? = null
    private var jobWaitPopulateAd: Job? = null
    private var jobSimulateDialog: Job? = null

    /**
     * Set to true by the result of a show call or by an AdsShown state, and cleared only by
     * doStop.
     */
    private var displayed: Boolean = false
    private val generationIsRun: AtomicBoolean = AtomicBoolean(false)

    private val _adLoading = MutableStateFlow(false)
    override val adLoading: StateFlow<Boolean> = _adLoading.asStateFlow()

    private fun checkAndRunGeneration() {
        // getAndSet lets only the first viewed event run the generation. If an interstitial viewed
        // event and a rewarded viewed event both arrive, the first sees false and runs, and the
        // second sees true and is skipped until doStop.
        if (!generationIsRun.getAndSet(true)) {
            callbacks?.doRunGeneration()
        }
    }

    private fun collectAdsHasBeenViewedStates() {
        jobRewardedAdHasBeenViewed?.cancel()
        jobRewardedAdHasBeenViewed =
            adsThemifyInteractor.rewardedAdHasBeenViewed.onEach { event ->
                when (event) {
                    is RewardedAdViewedAt -> {
                        callbacks?.onAdHasBeenViewed()
                        // A rewarded ad counts only when the reward was granted; an interrupted
                        // view reports onRewardedAdInterrupted and does not run the generation.
                        if (event.rewarded) checkAndRunGeneration()
                        else callbacks?.onRewardedAdInterrupted()
                    }
                    else -> {}
                }
            }.launchIn(scope)

        jobInterstitialAdState?.cancel()
        jobInterstitialAdHasBeenViewed =
            adsThemifyInteractor.interstitialAdHasBeenViewed.onEach { event ->
                when (event) {
                    is AdViewedAt -> {
                        callbacks?.onAdHasBeenViewed()
                        checkAndRunGeneration()
                    }
                    else -> {}
                }
            }.launchIn(scope)
    }

    private fun collectAdsManagerStates(adsType: AdsType) {
        jobRewardedAdState?.cancel()
        jobRewardedAdState =
            adsThemifyInteractor.rewardedManagerAdState.onEach { managerState ->
                handleAdsManagerStates(managerState, adsType)
            }.launchIn(scope)

        jobInterstitialAdState?.cancel()
        jobInterstitialAdState =
            adsThemifyInteractor.interstitialManagerAdState.onEach { managerState ->
                handleAdsManagerStates(managerState, adsType)
            }.launchIn(scope)
    }

    // Polls once per second until an ad is displayed, the network drops or MAX_REPEAT is exceeded
    private fun collectPopulateAdState() {
        jobWaitPopulateAd?.cancel()
        jobWaitPopulateAd = scope.launch {
            // displayed is checked before each wait, and the network after each wait, so a network
            // drop ends the poll with onNetworkNotAvailable instead of the timeout.
            var count = 0
            do {
                if (displayed) {
                    return@launch
                }
                delay(ONE_SECONDS_MS)
                count++
                if (!isNetworkAvailable()) {
                    callbacks?.onNetworkNotAvailable()
                    return@launch
                }
            } while (count <= MAX_REPEAT)
            // Reached only when the loop ran out, with count at 16 and no ad displayed.
            callbacks?.onNowAdNotAvailable()
        }
    }

    private fun doOpenAutoAdsScreen(adsType: AdsType) {
        jobSimulateDialog = scope.launch {
            // In debug simulation no show is attempted: after 3 s it reports the ad as not
            // available.
            val simulate = debugInteractor.isUseSimulateExceptionAdNotAvailable()
            if (simulate) {
                delay(SIMULATE_DELAY_FOR_ADS_NOT_AVAILABLE_EXCEPTION_MS)
                callbacks?.onNowAdNotAvailable()
                return@launch
            }
            // A false result leaves displayed false, so the poll keeps running and a later
            // AdsLoaded state can try to show again.
            displayed = when (adsType) {
                AdsType.INTERSTITIAL -> adsThemifyInteractor.showInterstitialAdsByTrigger(AdsInterstitial.ShowTrigger.ImageGeneration)
                AdsType.REWARDED -> adsThemifyInteractor.showRewardedAds()
            }
        }
    }

    /**
     * Both the rewarded and the interstitial manager states come here with the same adsType, so a
     * state from either manager affects the ad of the requested type.
     */
    private suspend fun handleAdsManagerStates(managerState: AdsLoadState, adsType: AdsType) {
        when (managerState) {
            is AdsShown -> {
                displayed = true
                _adLoading.value = false
            }
            is AdsLoaded -> {
                // Once an ad is displayed, further loads are ignored. Until then, each AdsLoaded
                // state starts a new show attempt, so an ad that was not ready at doStart is shown
                // when it loads.
                if (displayed) return
                _adLoading.value = false
                doOpenAutoAdsScreen(adsType)
            }
            is AdsLoading -> {
                if (!displayed) {
                    _adLoading.value = true
                }
            }
            is AdsLoadFailure -> {
                _adLoading.value = false
                // A load failure is reported as a network problem only when the current network
                // state is not AVAILABLE.
                if (!isNetworkAvailable()) callbacks?.onNetworkNotAvailable()
                else callbacks?.onNowAdNotAvailable()
            }
            else -> {}
        }
    }

    private fun isNetworkAvailable(): Boolean {
        // Reads the current value of the flow as a snapshot; it does not wait for a change.
        return appStateRepository.networkStateUpdates.value == NetworkState.AVAILABLE
    }

    override fun doStart(adsType: AdsType) {
        // doStop clears the previous run's jobs and flags first, so a restart does not inherit
        // displayed or generationIsRun.
        doStop()
        collectPopulateAdState()
        collectAdsHasBeenViewedStates()
        collectAdsManagerStates(adsType)
        // The collectors are started before the show attempt, so the AdsShown and viewed events it
        // causes can be received.
        doOpenAutoAdsScreen(adsType)
    }

    override fun doStop() {
        jobRewardedAdHasBeenViewed?.cancel()
        jobInterstitialAdHasBeenViewed?.cancel()
        jobRewardedAdState?.cancel()
        jobInterstitialAdState?.cancel()
        jobWaitPopulateAd?.cancel()
        jobSimulateDialog?.cancel()

        // Clears the viewed states held by the ads interactor, and below it the two flags, so the
        // next doStart begins a fresh run.
        adsThemifyInteractor.resetRewardAdViewedState()
        adsThemifyInteractor.resetInterstitialAdViewedState()
        generationIsRun.set(false)
        displayed = false
    }

    override fun startAutoRefreshingAds() {
        adsThemifyInteractor.startRefreshing()
    }

    override fun stopAutoRefreshingAds() {
        adsThemifyInteractor.stopRefreshing()
    }
}
