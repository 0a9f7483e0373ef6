/*
 * Runs one ad session, with an interstitial or a rewarded ad, that must be watched before a result
 * action may proceed. doStart first resets everything through doStop. It then starts a watchdog
 * loop, subscribes to the viewed-event and load-state flows of adsThemifyInteractor, and makes the
 * first show attempt. Load states drive adLoading and retry the show whenever an ad becomes ready
 * before one has been displayed. The displayed flag is shared by the loop, the handlers and the
 * show attempt. A viewed interstitial, or a rewarded ad with its reward granted, ends in
 * callbacks.doRunAction, at most once per session.
 */
package org.cyridex.aiart.interactors.interactors

import adsmanager.AdsDisplayed
import adsmanager.AdsLoadFailure
import adsmanager.AdsLoadState
import adsmanager.AdsLoading
import adsmanager.AdsReady
import interstitialads.AdViewedAt
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import rewardedads.RewardedAdViewed
import org.cyridex.aiart.interactors.interactors.ads_themify.AdsThemifyInteractor
import org.cyridex.aiart.interactors.interactors.ads_themify.interstitial.AdsInterstitial
import org.cyridex.aiart.interactors.providers.IScopesInteractorsProvider
import org.cyridex.aiart.models.AdsType
import org.cyridex.aiart.models.NetworkState
import org.cyridex.aiart.repositories.api.IAppStateRepository
import java.util.concurrent.atomic.AtomicBoolean

class AdsResultInteractor(
    scopesProvider: IScopesInteractorsProvider,
    private val adsThemifyInteractor: AdsThemifyInteractor,
    private val debugInteractor: IDebugInteractor,
    private val appStateRepository: IAppStateRepository,
) : IAdsResultInteractor {
    /**
     * Every outcome is reported through this listener; while it is null, events are still consumed
     * but nothing is reported.
     */
    override var callbacks: IAdsResultInteractor.ICallbacks? = null

    private val scope = scopesProvider.io
    /**
     * Guards doRunAction so it fires only once between doStop calls, even if both ad kinds report
     * a view.
     */
    private val generationIsRun = AtomicBoolean(false)

    /**
     * Set when a show call returns true or a manager reports AdsDisplayed; it ends the watchdog
     * loop and blocks further show retries.
     */
    private var displayed: Boolean = false

    private var jobRewardedAdHasBeenViewed: Job? = null
    private var jobInterstitialAdHasBeenViewed: Job? = null
    private var jobRewardedAdState: Job? = null
    private var jobInterstitialAdState: Job? = null
    private var jobWaitPopulateAd: Job? = null
    private var jobSimulateDialog: Job? = null

    private fun checkAndRunAction() {
        // getAndSet returns the previous value, so only the first caller sees false and runs the
        // action; later callers do nothing until doStop sets it back to false.
        if (!generationIsRun.getAndSet(true)) {
            callbacks?.doRunAction()
        }
    }

    /**
     * True only while a manager reports AdsLoading before anything is displayed; failure, display
     * and readiness set it back to false.
     */
    private val _adLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    override val adLoading: StateFlow<Boolean> = _adLoading.asStateFlow()

    private fun collectAdsHasBeenViewedStates() {
        jobRewardedAdHasBeenViewed?.cancel()
        jobRewardedAdHasBeenViewed = scope.launch {
            adsThemifyInteractor.rewardedAdHasBeenViewed.collect {
                // Any finished rewarded view is reported as viewed, whether or not the reward was
                // granted.
                when (it) {
                    is RewardedAdViewed -> callbacks?.onAdHasBeenViewed()
                }
                if (it is RewardedAdViewed) {
                    // Only a granted reward unlocks the action; an ad without a granted reward is
                    // reported as interrupted, and the action stays locked.
                    if (it.rewardGranted) {
                        checkAndRunAction()
                    } else {
                        callbacks?.onRewardedAdInterrupted()
                    }
                }
            }
        }

        jobInterstitialAdState?.cancel()
        jobInterstitialAdHasBeenViewed = scope.launch {
            // Interstitials have no reward condition, so a single view both reports the view and
            // runs the action.
            adsThemifyInteractor.interstitialAdHasBeenViewed.collect {
                when (it) {
                    is AdViewedAt -> {
                        callbacks?.onAdHasBeenViewed()
                        checkAndRunAction()
                    }
                }
            }
        }
    }

    private fun collectAdsManagerStates(adsType: AdsType) {
        // Both managers feed the same handler, so a state from either ad kind can retry the show
        // for the requested adsType.
        jobRewardedAdState?.cancel()
        jobRewardedAdState = scope.launch {
            adsThemifyInteractor.rewardedManagerAdState.collect {
                handleAdsManagerStates(it, adsType)
            }
        }

        jobInterstitialAdState?.cancel()
        jobInterstitialAdState = scope.launch {
            adsThemifyInteractor.interstitialManagerAdState.collect {
                handleAdsManagerStates(it, adsType)
            }
        }
    }

    private fun collectPopulateAdState() {
        jobWaitPopulateAd?.cancel()
        jobWaitPopulateAd = scope.launch {
            var currentRepeater = 0
            // Ticks once per second until something is displayed. Network loss is checked first on
            // each tick. Otherwise, on the 16th tick (currentRepeater 16 > MAX_REPEAT 15), about
            // 16 seconds in, the ad is reported as not available. Either report ends the loop.
            while (!displayed) {
                delay(ONE_SECONDS_MS)
                currentRepeater++
                when {
                    !isNetworkAvailable() -> {
                        callbacks?.onNetworkNotAvailable()
                        break
                    }
                    currentRepeater > MAX_REPEAT -> {
                        callbacks?.onNowAdNotAvailable()
                        break
                    }
                    else -> {
                        // do nothing
                    }
                }
            }
        }
    }

    private fun doOpenAutoAdsScreen(adsType: AdsType) {
        jobSimulateDialog = scope.launch {
            // In debug simulation no ad is shown; after 3 seconds the not-available callback is
            // sent and displayed stays false.
            if (debugInteractor.isUseSimulateExceptionAdNotAvailable()) {
                delay(SIMULATE_DELAY_FOR_ADS_NOT_AVAILABLE_EXCEPTION_MS)
                callbacks?.onNowAdNotAvailable()
            } else {
                // The Boolean result of the show call becomes displayed, so a failed attempt
                // leaves later AdsReady states free to retry.
                displayed = when (adsType) {
                    AdsType.INTERSTITIAL -> adsThemifyInteractor.showInterstitialAdsByTrigger(AdsInterstitial.ShowTrigger.AutoAdScreen)
                    AdsType.REWARDED -> adsThemifyInteractor.showRewardedAds()
                }
            }
        }
    }

    private suspend fun handleAdsManagerStates(managerState: AdsLoadState, adsType: AdsType) {
        when (managerState) {
            is AdsLoadFailure -> {
                _adLoading.emit(false)
                callbacks?.onSomeError(managerState.error)
            }
            is AdsDisplayed -> {
                displayed = true
                _adLoading.emit(false)
            }
            is AdsReady -> {
                // Retries the show only while nothing is displayed, so a ready state arriving
                // after display does not open a second ad.
                if (!displayed) {
                    _adLoading.emit(false)
                    doOpenAutoAdsScreen(adsType)
                }
            }
            is AdsLoading -> {
                if (!displayed) _adLoading.emit(true)
            }
        }
    }

    private fun isNetworkAvailable(): Boolean {
        // Reads only the current value, without suspending, so each watchdog tick sees the network
        // state at that moment.
        return appStateRepository.networkStateUpdates.value == NetworkState.AVAILABLE
    }

    override fun doStart(adsType: AdsType) {
        // Stopping first cancels the collectors of any previous session and clears displayed and
        // the once-only guard, so a repeated doStart begins from scratch.
        doStop()
        collectPopulateAdState()
        collectAdsHasBeenViewedStates()
        collectAdsManagerStates(adsType)
        doOpenAutoAdsScreen(adsType)
    }

    override fun doStop() {
        jobRewardedAdHasBeenViewed?.cancel()
        jobInterstitialAdHasBeenViewed?.cancel()
        jobRewardedAdState?.cancel()
        jobInterstitialAdState?.cancel()
        jobWaitPopulateAd?.cancel()
        jobSimulateDialog?.cancel()
        // Also resets the viewed states kept in adsThemifyInteractor before the next session
        // subscribes to them.
        adsThemifyInteractor.resetRewardAdViewedState()
        adsThemifyInteractor.resetInterstitialAdViewedState()
        generationIsRun.set(false)
        displayed = false
    }

    companion object {
        private const val ONE_SECONDS_MS: Long = 1000
        private const val MAX_REPEAT = 15
        private const val SIMULATE_DELAY_FOR_ADS_NOT_AVAILABLE_EXCEPTION_MS = 3_000L
    }
}
