/*
 * Wraps RewardedAdsManager for rewarded ads. rewardedAdState and rewardedAdHasBeenViewed translate
 * the manager's load and viewed streams into model types, while rewardedManagerAdState passes the
 * raw load state through. showRewardedAds asks the manager to show the ad. When that fails, it
 * reads the current load state once to choose which AdsResult to emit on rewardedAdsResultState,
 * and in one case it starts a background wait for the ad to load. The create, release and reset
 * calls pass straight to the manager.
 */
package org.cyridex.aiart.interactors.interactors.ads_themify.rewarded

import adsloading.AdsLoadFailure
import adsloading.AdsLoadState
import adsloading.CancelledException
import adsloading.InterruptedException
import adsloading.NetworkException
import rewardedads.ResetCommand
import rewardedads.RewardedAdsManager
import rewardedads.ViewedCommand
import adsresult.AdsResult
import rewardedmodels.AdRewardedPlacement
import rewardedmodels.NotViewed
import rewardedmodels.RewardedAdState
import rewardedmodels.RewardedAdsType
import rewardedmodels.RewardedViewState
import rewardedmodels.Viewed
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.cyridex.aiart.interactors.providers.IScopesInteractorsProvider
import org.cyridex.aiart.models.NetworkState
import org.cyridex.aiart.repositories.api.IAppStateRepository
import timber.log.Timber

public class AdsRewardedImpl(
    private val rewardedAdsManager: RewardedAdsManager,
    private val appStateRepository: IAppStateRepository,
    private val scope: IScopesInteractorsProvider
) : AdsRewarded {

    private var showingAdsOn: ShowingAdsOn? = null

    /**
     * Maps load states one to one, and a failure keeps its throwable.
     */
    override val rewardedAdState: Flow<RewardedAdState> =
        rewardedAdsManager.rewardedAdState.map { adsLoadState ->
            when (adsLoadState) {
                AdsLoadState.Idle -> RewardedAdState.Idle
                is AdsLoadFailure -> RewardedAdState.Failed(adsLoadState.throwable)
                AdsLoadState.Loaded -> RewardedAdState.Loaded
                AdsLoadState.NotLoaded -> RewardedAdState.NotLoaded
                AdsLoadState.LoadingPreparation -> RewardedAdState.LoadingPreparation
                AdsLoadState.LoadedFromCache -> RewardedAdState.LoadedFromCache
                AdsLoadState.Hidden -> RewardedAdState.Hidden
            }
        }

    override val rewardedManagerAdState: Flow<AdsLoadState> =
        rewardedAdsManager.rewardedAdState

    /**
     * A viewed command carries its placement and extra value into Viewed; a reset command becomes
     * NotViewed.
     */
    override val rewardedAdHasBeenViewed: Flow<RewardedViewState> =
        rewardedAdsManager.rewardedAdViewedState.map { viewedState ->
            when (viewedState) {
                is ViewedCommand -> Viewed(
                    viewedPlacement = viewedState.viewedPlacement,
                    extraVirtualInt = viewedState.extraVirtualInt
                )

                ResetCommand -> NotViewed
            }
        }

    /**
     * There is no replay or buffer, so a result emitted while nobody collects is lost, and emit
     * suspends until current subscribers have received it.
     */
    private val _rewardedAdsResultState: MutableSharedFlow<AdsResult> =
        MutableSharedFlow()

    override val rewardedAdsResultState: Flow<AdsResult> =
        _rewardedAdsResultState.asSharedFlow()

    init {
        subscribeAndCalculateLeftWatchVideoAds()
    }

    private fun subscribeAndCalculateLeftWatchVideoAds() {
    }

    override suspend fun createRewarded() {
        rewardedAdsManager.create()
    }

    override suspend fun releaseRewarded() {
        rewardedAdsManager.release()
    }

    /**
     * The reset runs in a new coroutine, so the call returns before the viewed state is reset.
     */
    override fun resetRewardAdViewedState() {
        scope.io.launch {
            rewardedAdsManager.resetViewedState()
        }
    }

    override suspend fun trackRewardedAdsStart() {
    }

    override suspend fun resetRewardedAds() {
        rewardedAdsManager.reset()
    }

    override suspend fun resetRewardedAdsResult() {
        _rewardedAdsResultState.emit(AdsResult.Reset)
    }

    /**
     * Background wait started by the NotLoaded branch. Each new wait cancels the one before it.
     */
    private var waitingJobAdsLoadingResult: Job? = null

    /**
     * Returns the manager's show result unchanged; the handling below only decides which result to
     * emit when the show fails.
     */
    suspend override fun showRewardedAds(): Boolean {
        val rewardedAdShowedSuccessfully = rewardedAdsManager.showRewarded()

        log("is showed -> $rewardedAdShowedSuccessfully")


        if (rewardedAdShowedSuccessfully) {
            log("showing ads on -> $showingAdsOn")

            _rewardedAdsResultState.emit(AdsResult.Reset)
            return true
        } else {
            log("not showed. checking ads state")

            // first reads only the current load state and then stops collecting.
            val stateOfAds = rewardedManagerAdState.first()
            log("state -> $stateOfAds")

            when (stateOfAds) {
                is AdsLoadFailure -> {
                    log("state -> ${stateOfAds} with exception -> ${stateOfAds.throwable}")


                    when (stateOfAds.throwable) {
                        is NetworkException -> {
                            // Check network exception
                            _rewardedAdsResultState.emit(AdsResult.NetworkFailure)

                        }
                        is CancelledException,
                        is InterruptedException -> {
                            // Cancelled or interrupted: nothing is reported
                        }
                        else -> {
                            // Any throwable other than the three checked types is reported as
                            // UnknownFailure.
                            _rewardedAdsResultState.emit(AdsResult.UnknownFailure)
                        }
                    }
                }

                AdsLoadState.NotLoaded -> {
                    // Without an AVAILABLE network, the failure is reported at once. With one,
                    // Loading is emitted and a background wait begins.
                    if (appStateRepository.networkStateUpdates.value != NetworkState.AVAILABLE) {
                        // Send network exception
                        log("ads result -> NetworkFailure")

                        _rewardedAdsResultState.emit(AdsResult.NetworkFailure)
                    } else {
                        log("ads result -> Loading")

                        // Send preparation
                        _rewardedAdsResultState.emit(AdsResult.Loading)

                        waitingJobAdsLoadingResult?.cancel()
                        // The load state is checked at about 1, 2, 3 and 4 s. If all four checks
                        // fail, waitAttempt reaches 4 > 3 and UnknownFailure is emitted; as soon
                        // as a check sees Loaded, Reset is emitted.
                        waitingJobAdsLoadingResult = scope.io.launch {
                            var waitAttempt = 0
                            delay(1000)
                            while (rewardedAdsManager.rewardedAdState.first() !is AdsLoadState.Loaded) {
                                waitAttempt++

                                if (waitAttempt > 3) {
                                    log("ads result -> NotAvailableFailure")
                                    _rewardedAdsResultState.emit(AdsResult.UnknownFailure)
                                    return@launch
                                }
                                delay(1000)
                            }

                            log("ads result -> showRewardedAds()")
                            _rewardedAdsResultState.emit(AdsResult.Reset)
                        }
                    }
                }

                // The ad is loaded but the show call failed; Reset is still emitted.
                AdsLoadState.Loaded -> {
                    showingAdsOn = ShowingAdsOn(adsType = RewardedAdsType(AdRewardedPlacement.DEBUG))

                    log("showing ads on -> $showingAdsOn")

                    log("ads result -> Success")


                    _rewardedAdsResultState.emit(AdsResult.Reset)
                }

                // LoadedFromCache, LoadingPreparation and Hidden only log and emit no result,
                // while Idle emits Reset.
                AdsLoadState.LoadedFromCache -> {
                    log("LoadedFromCache")

                }

                AdsLoadState.LoadingPreparation -> {
                    log("LoadingPreparation")

                }

                AdsLoadState.Idle -> {
                    _rewardedAdsResultState.emit(AdsResult.Reset)

                }

                AdsLoadState.Hidden -> {
                    log("Hidden")
                }
            }


        }

        return rewardedAdShowedSuccessfully
    }
}

private fun log(message: String) {
    Timber.tag("ADS:").d(message)
}
