/*
 * Gates generation behind an interstitial or rewarded ad. On start it launches collectors for a
 * display timeout, for "ad viewed" events and for the ad managers' load states, and then asks the
 * ads interactor to show the ad. A shared `displayed` flag links these parts: it ends the timeout
 * polling and stops further show attempts once the ad is on screen. Generation starts through one
 * atomic guard, whether a viewed ad or the no-ad fallback triggers it. Stopping cancels every job
 * and resets the interactor's viewed states.
 */
package org.cyridex.aiart.interactors.interactors.strategy.items

import adsmanager.AdsDisplayed
import adsmanager.AdsLoadFailure
import adsmanager.AdsLoadState
import adsmanager.AdsLoading
import adsmanager.AdsReady

import adsinterstitial.AdViewedAt

import adsrewarded.RewardedAdViewedAt as RewardedViewed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow


import kotlinx.coroutines.launch

import java.util.concurrent.atomic.AtomicBoolean

import org.cyridex.aiart.interactors.interactors.IDebugInteractor
import org.cyridex.aiart.interactors.interactors.ads_themify.AdsThemifyInteractor
import org.cyridex.aiart.interactors.interactors.ads_themify.interstitial.AdsInterstitial
import org.cyridex.aiart.models.AdsType
import timber.log.Timber

class AvailableWithAdsStrategy(
    override val number: Int,
    scope: CoroutineScope,
    private val strategyCallbacks: BaseAvailableStrategy.IStrategyCallbacks,
    private val navigationCallbacks: INavigationCallbacks,
    private val adsInteractor: AdsThemifyInteractor,
    private val debugInteractor: IDebugInteractor,
    private val adsType: AdsType,
    private val isPossibleRunGenerationIfAsdNotAvailable: Boolean = false,
) : BaseAvailableStrategy(scope, strategyCallbacks, navigationCallbacks) {

    /**
     * Outcomes specific to ads: no ad could be shown, or a rewarded ad was closed without granting
     * the reward.
     */
    interface INavigationCallbacks : BaseAvailableStrategy.INavigator {
        fun onNavigateToRemoveAdDialogAdNotAvailable()
        fun onNavigateToRewardedAdInterrupted()
    }

    /**
     * Only checkAndRunGeneration sets this, using getAndSet, so overlapping viewed events or the
     * fallback start generation just once.
     */
    private val generationIsRun = AtomicBoolean(false)

    /**
     * Emits true while an ad loads before display and false once it is displayed or fails; without
     * replay, a collector that subscribes later misses earlier values.
     */
    private val _adLoading = MutableSharedFlow<Boolean>()
    val showLoading: SharedFlow<Boolean> = _adLoading.asSharedFlow()

    private var jobWaitPopulateAd: Job? = null
    private var jobRewardedAdHasBeenViewed: Job? = null
    private var jobInterstitialAdHasBeenViewed: Job? = null
    private var jobRewardedAdState: Job? = null
    private var jobInterstitialAdState: Job? = null
    private var jobSimulateDialog: Job? = null

    /**
     * Set by the show call's Boolean result or by an AdsDisplayed state; read by the timeout loop
     * and by the AdsLoading and AdsReady handling.
     */
    private var displayed: Boolean = false

    /**
     * The collectors are launched before the show request, and each collector job cancels its
     * previous one when restarted.
     */
    override fun doStart() {
        collectPopulateAdState()
        collectAdsHasBeenViewedStates()
        collectAdsManagerStates()

        doOpenAutoAdsScreen()
    }

    override fun doStop() {
        jobRewardedAdState?.cancel()
        jobInterstitialAdState?.cancel()

        jobRewardedAdHasBeenViewed?.cancel()
        jobInterstitialAdHasBeenViewed?.cancel()

        jobWaitPopulateAd?.cancel()
        jobSimulateDialog?.cancel()
        // Clears the viewed states so they are not left set after this strategy stops.
        adsInteractor.resetRewardAdViewedState()
        adsInteractor.resetInterstitialAdViewedState()
        super.doStop()
    }

    private fun collectPopulateAdState() {
        jobWaitPopulateAd?.cancel()
        // Polls once per second, checking the network first on each tick; repeat passes 15 on the
        // sixteenth tick, so the fallback comes after about 16 seconds without display.
        jobWaitPopulateAd = scope.launch {
            var repeat = 0

            val maxRepeat = 15

            // The flag is only read at the top of each pass, so the loop ends up to a second after
            // the ad is displayed.
            while (displayed.not()) {
                delay(1000)
                repeat++
                if (isNetworkAvailable().not()) {
                    navigationCallbacks.onNetworkNotAvailable()
                    return@launch
                }
                if (repeat > maxRepeat) {
                    navigateToRemoveAdDialogAdNotAvailable()
                    return@launch
                }
            }
        }
    }

    private fun collectAdsHasBeenViewedStates() {
        jobRewardedAdHasBeenViewed?.cancel()
        jobRewardedAdHasBeenViewed = scope.launch {
            adsInteractor.rewardedAdHasBeenViewed.collect { state ->
                when (state) {
                    is RewardedViewed -> {
                        // Counts as viewed whether or not the reward was granted; only a granted
                        // reward leads on to generation.
                        strategyCallbacks.onAdHasBeenViewed()
                        logRewardedState(state)
                        if (state.rewarded) {
                            checkAndRunGeneration()
                        } else {
                            navigationCallbacks.onNavigateToRewardedAdInterrupted()
                        }
                    }

                    else -> {
                        // nothing
                    }
                }
            }
        }

        jobInterstitialAdHasBeenViewed?.cancel()
        jobInterstitialAdHasBeenViewed = scope.launch {
            adsInteractor.interstitialAdHasBeenViewed.collect { state ->
                when (state) {
                    is AdViewedAt -> if (adsType == AdsType.INTERSTITIAL) {
                        strategyCallbacks.onAdHasBeenViewed()
                        checkAndRunGeneration()
                    }

                    else -> {
                        // nothing
                    }
                }
            }
        }
    }

    private fun collectAdsManagerStates() {
        jobRewardedAdState?.cancel()
        jobRewardedAdState = scope.launch {
            // Rewarded manager states are handled for both ad types; interstitial states only for
            // INTERSTITIAL.
            adsInteractor.rewardedManagerAdState.collect { adState ->
                handleAdManagerState(adState)
            }
        }

        jobInterstitialAdState?.cancel()
        jobInterstitialAdState = scope.launch {
            adsInteractor.interstitialManagerAdState.collect { adState ->
                if (adsType == AdsType.INTERSTITIAL) {
                    handleAdManagerState(adState)
                }
            }
        }
    }

    private fun doOpenAutoAdsScreen() {
        // Runs from doStart and again on AdsReady while nothing is displayed, so a show is retried
        // once an ad has loaded.
        jobSimulateDialog = scope.launch {
            if (debugInteractor.isUseSimulateExceptionAdNotAvailable().not()) {
                when (adsType) {
                    AdsType.INTERSTITIAL -> {
                        // показываем интерстициалы
                        displayed = adsInteractor.showInterstitialAdsByTrigger(
                            trigger = AdsInterstitial.ShowTrigger.AutoAdScreen
                        )
                    }
                    AdsType.REWARDED -> {
                        // показываем рекламу вознаграждений
                        displayed = adsInteractor.showRewardedAds()
                    }
                }
            } else {
                // The debug simulation requests no ad, waits 3000 ms, then takes the no-ad path.
                delay(SIMULATE_DELAY_FOR_ADS_NOT_AVAILABLE_EXCEPTION)
                navigateToRemoveAdDialogAdNotAvailable()
            }
        }
    }

    private fun navigateToRemoveAdDialogAdNotAvailable() {
        // When allowed, a missing ad leads to generation through the once-only guard instead of
        // the dialog.
        if (isPossibleRunGenerationIfAsdNotAvailable) {
            checkAndRunGeneration()
        } else {
            navigationCallbacks.onNavigateToRemoveAdDialogAdNotAvailable()
        }
    }

    /**
     * Suspends because emitting to the loading flow can suspend.
     */
    private suspend fun handleAdManagerState(adState: AdsLoadState) {
        when (adState) {
            is AdsDisplayed -> {
                displayed = true
                _adLoading.emit(false)
            }

            is AdsLoading -> {
                // The spinner appears only before the first display, so later loads do not bring
                // it back over a shown ad.
                if (displayed.not()) {
                    _adLoading.emit(true)
                }
            }

            is AdsReady -> {
                if (displayed.not()) {
                    doOpenAutoAdsScreen()
                }
            }

            is AdsLoadFailure -> {
                // Failure hides the spinner and goes to the base error handling whatever the
                // displayed state.
                _adLoading.emit(false)
                onSomeError(adState.error)
            }
        }
    }

    private fun checkAndRunGeneration() {
        // getAndSet returns the old value: the first call sees false and runs generation, and
        // every later call sees true and does nothing.
        if (generationIsRun.getAndSet(true).not()) {
            doRunGeneration()
        }
    }

    private fun logRewardedState(state: RewardedViewed) {
        Timber.i(state.toString())
    }

    companion object {
        private const val MAX_REPEAT = 15
        private const val SIMULATE_DELAY_FOR_ADS_NOT_AVAILABLE_EXCEPTION = 3000L
    }
}
