/*
 * Runs a manually controlled native ad through NativeManualAdsManager. Construction starts two
 * collectors: one logs the manager's load states and resets the manager after a failed load. The
 * other releases the manager and stops reloading once the app state reaches DESTROYED.
 * createNativeManual creates the manager and starts a loop that loads an ad every 60 seconds.
 * releaseNativeManual stops the manager, also releases it when isPremium is true, and cancels that
 * loop. Create and release each do their work in a new coroutine on scope.io, so they return
 * before that work is done.
 */
package org.cyridex.aiart.interactors.interactors.ads_themify.ntv

import adstate.CanUseNativeAdsState
import adstate.NativeAdState
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.ads.nativead.LoadFailedState
import app.ads.nativead.LoadedState
import app.ads.nativead.LoadingState
import app.ads.nativead.NativeManualAdsManager
import org.cyridex.aiart.interactors.providers.IScopesInteractorsProvider
import org.cyridex.aiart.models.AppState
import org.cyridex.aiart.repositories.api.IAppStateRepository
import timber.log.Timber

class AdsNativeManualImpl(
    private val nativeManualAdsManager: NativeManualAdsManager,
    private val scope: IScopesInteractorsProvider,
    private val appStateRepository: IAppStateRepository,
) : AdsNativeManual {

    /**
     * Handle of the reload loop. Release and DESTROYED cancel and clear it, and each
     * runPeriodicalReloadingNativeAd call replaces it.
     */
    private var nativeAdAutoUpdateJob: Job? = null

    private val _canUseNativeAds: MutableStateFlow<CanUseNativeAdsState> = MutableStateFlow(
        CanUseNativeAdsState.DEFAULT
    )

    /**
     * With replay = 1, a new collector of nativeAdState receives the last emitted state at once.
     */
    private val _nativeAdsResultState: MutableSharedFlow<NativeAdState> = MutableSharedFlow(replay = 1)

    override val nativeAdState: Flow<NativeAdState> = _nativeAdsResultState.asSharedFlow()

    init {
        subscribeToCollectAdsState()
        subscribeToMainActivityLifecycle()
    }

    private suspend fun emitNativeAdState(state: NativeAdState) {
        _nativeAdsResultState.emit(state)
    }

    private fun subscribeToCollectAdsState() {
        scope.io.launch {
            nativeManualAdsManager.nativeAdState
                .collect { state ->
                    when (state) {
                        is LoadFailedState -> {
                            log("LoadFailed native ad")
                            // A failed load resets the manager before the loop's next load call.
                            nativeManualAdsManager.reset()
                        }
                        LoadedState -> {
                            log("Loaded native ad")
                        }
                        LoadingState -> {
                            log("loading native ad")
                        }
                    }
                }
        }
    }

    private fun subscribeToMainActivityLifecycle() {
        scope.io.launch {
            appStateRepository.appStateUpdates
                .filter { it == AppState.DESTROYED }
                .collect {
                    log("release native manager")
                    nativeManualAdsManager.release()

                    log("cancel manual ad auto update")
                    nativeAdAutoUpdateJob?.cancel()
                    nativeAdAutoUpdateJob = null
                }
        }
    }

    override suspend fun createNativeManual() {
        log("==========")
        log("create native manual")

        scope.io.launch {
            nativeManualAdsManager.create()
            runPeriodicalReloadingNativeAd()
        }
    }

    override suspend fun releaseNativeManual(isPremium: Boolean) {
        scope.io.launch {
            log("is premium -> $isPremium")
            // The manager is stopped in both branches; it is released as well only when isPremium
            // is true.
            if (!isPremium) {
                log("stop native manager")
                nativeManualAdsManager.stop()
            } else {
                log("stop native manager")
                nativeManualAdsManager.stop()
                log("release native manager")
                nativeManualAdsManager.release()
            }

            log("release native manual")
            log("==========")

            log("cancel manual ad auto update")
            nativeAdAutoUpdateJob?.cancel()
            nativeAdAutoUpdateJob = null
        }
    }

    /**
     * Any previous loop is cancelled first, so only one loop runs at a time. The loop loads at
     * once, then again every 60 × 1000 = 60,000 ms until its job is cancelled.
     */
    override suspend fun runPeriodicalReloadingNativeAd() {
        nativeAdAutoUpdateJob?.cancel()
        nativeAdAutoUpdateJob = scope.io.launch {
            while (isActive) {
                nativeManualAdsManager.load()
                delay(NATIVE_AD_UPDATE_INTERVAL)
            }
        }
    }

    companion object {
        private const val NATIVE_AD_UPDATE_INTERVAL = 60 * 1000L
    }
}

private fun log(message: String) {
    Timber.tag("ADS:").d(message)
}
