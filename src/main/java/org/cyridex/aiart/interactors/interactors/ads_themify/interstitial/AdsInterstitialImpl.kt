/*
 * Coordinates interstitial ads through InterstitialAdsManager. It gates each show request on an
 * enable flag, a block status and a debug toggle, and reports the start and finish of each shown
 * ad to analytics. Two collectors start at construction: one reacts to the ad closing, the other
 * to the main activity stopping. Each close releases the manager and restarts a pipeline that
 * checks a 120-second throttle against the last display time and feeds WatchState values into
 * interstitialWatchState. createInterstitial enables showing and starts the first load, and
 * releaseInterstitial disables showing. The activity stop only releases the manager and clears the
 * created flag.
 */
package org.cyridex.aiart.interactors.interactors.ads_themify.interstitial

import admanager.AdStatus
import admanager.InterstitialAdsManager
import admanager.OutcomeEmpty
import admodels.AdToggle
import admodels.InterstitialAdLastDisplayedTime
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.cyridex.aiart.interactors.interactors.ads_themify.debug.AdsForDebug
import org.cyridex.aiart.interactors.providers.IScopesInteractorsProvider
import org.cyridex.aiart.repositories.api.AdsRepository
import org.cyridex.aiart.repositories.api.AnalyticsRepository
import org.cyridex.aiart.repositories.api.AppState
import org.cyridex.aiart.repositories.api.IAppStateRepository
import org.cyridex.aiart.repositories.api.InterstitialTrigger
import timber.log.Timber

internal class AdsInterstitialImpl(
    internal val interstitialAdsManager: InterstitialAdsManager,
    internal val adsRepository: AdsRepository,
    internal val adsForDebug: AdsForDebug,
    private val appStateRepository: IAppStateRepository,
    internal val analyticsRepository: AnalyticsRepository,
    private val scope: IScopesInteractorsProvider,
) : AdsInterstitial {

    /**
     * Holds the throttle pipeline started by tryToLaunchInterstitialAd; it is replaced on every ad
     * close.
     */
    private var interstitialStateJob: Job? = null

    /**
     * Trigger of the ad now on screen. tryToShow sets it only while it is null and the manager
     * reports a show, and the close handler clears it, so each shown ad yields one start event and
     * one finish event.
     */
    internal var triggerToStart: InterstitialTrigger? = null

    /**
     * tryToShow checks this first. Only createInterstitial sets Enable and only
     * releaseInterstitial sets Disable, so shows fail until the first create.
     */
    private var workStatus: InterstitialWorkStatus = InterstitialWorkStatus.Disable

    /**
     * Set only through updateBlockStatus. Any value other than Unblocked makes tryToShow return
     * false.
     */
    private var triggerBlockStatus: BlockStatus = BlockStatus.Unblocked

    override val interstitialManagerAdState = interstitialAdsManager.managerAdState

    /**
     * True only while the manager's latest result holds AdStatus.Close; failures and other
     * statuses map to false.
     */
    override val interstitialAdHasBeenViewed =
        interstitialAdsManager.adHasBeenViewedState.map { it.getOrNull() is AdStatus.Close }

    /**
     * Starts at Skip and is written by the throttle pipeline and by createInterstitial.
     */
    internal val _watchState = MutableStateFlow<WatchState>(WatchState.Skip)
    override val interstitialWatchState: StateFlow<WatchState> = _watchState.asStateFlow()

    /**
     * Tells whether a load has been started since the last release.
     */
    private val isCreated = AtomicBoolean(false)

    /**
     * Both collectors start on scope.io as soon as the object is built, so they run before any
     * interface method is called.
     */
    init {
        subscribeToCollectAdHasBeenViewed()
        subscribeToMainActivityLifecycle()
    }

    /**
     * A given lastDisplayedTime is used as is; with no argument, the stored time is read from the
     * repository. A value of -1 marks no recorded display and allows the ad at once. Otherwise the
     * ad is allowed once at least 120,000 ms have passed. For example, shown at 1,000,000 ms and
     * checked at 1,090,000 ms gives a diff of 90,000, so false; checked at 1,120,000 ms it gives
     * 120,000, so true.
     */
    internal suspend fun canStartAdConsideringThrottlingTime(
        lastDisplayedTime: InterstitialAdLastDisplayedTime? = null,
    ): Boolean {
        val lastDisplayedTimeHandlingResult = lastDisplayedTime ?: adsRepository.getInterstitialAdLastDisplayedTime()
        if (lastDisplayedTimeHandlingResult.timeMillis == -1L) return true

        log("===== [THROTTLING] ======")

        val throttlingTimeInSeconds = 120L
        log("throttling time value from remote config in seconds -> $throttlingTimeInSeconds")

        val currentTimeInMillis = System.currentTimeMillis()
        log("current time in millis -> $currentTimeInMillis")

        val diffInMilis = currentTimeInMillis - lastDisplayedTimeHandlingResult.timeMillis
        log("diff in millis -> $diffInMilis")

        val throttlingTimeInMillis = TimeUnit.SECONDS.toMillis(throttlingTimeInSeconds)
        log("throttling time in millis -> $throttlingTimeInMillis")

        return diffInMilis >= throttlingTimeInMillis
    }

    /**
     * distinctUntilChanged drops repeats of the same state, empty or failed results are removed,
     * and only AdStatus.Close reaches the handler.
     */
    private fun subscribeToCollectAdHasBeenViewed() {
        scope.io.launch {
            interstitialAdsManager.adHasBeenViewedState
                .distinctUntilChanged()
                .map { it.getOrNull() }
                .filterNot { it == null }
                .filterIsInstance<AdStatus.Close>()
                .collect {
                    // Records the finish only for an ad whose start tryToShow recorded. It then
                    // clears the trigger so the next shown ad can record its own start.
                    if (triggerToStart != null) {
                        analyticsRepository.trackInterstitialAdFinish(triggerToStart)
                        log("trigger to start -> $triggerToStart")
                        triggerToStart = null
                    }
                    // The closed ad is released before the throttle pipeline restarts and loads
                    // the next one.
                    interstitialAdsManager.release()
                    tryToLaunchInterstitialAd()
                }
        }
    }

    /**
     * Only OnStop of the main activity is handled. workStatus is left unchanged, so showing stays
     * enabled after the release.
     */
    private fun subscribeToMainActivityLifecycle() {
        scope.io.launch {
            appStateRepository.getAppStateUpdates()
                .filter { it is AppState.MainActivityLifecycle.OnStop }
                .collect {
                    log("on main activity STOP updates")
                    releaseInterstitialStateStream()
                }
        }
    }

    internal suspend fun releaseInterstitialStateStream() {
        log("release interstitial state stream")
        // getAndSet releases the manager only if a load was started since the last release. It
        // also clears the flag, so the next createInterstitial loads again.
        if (isCreated.getAndSet(false)) {
            interstitialAdsManager.release()
            log("release app open")
            log("================")
        }
    }

    /**
     * The pipeline first emits Skip, then checks the throttle against the stored time, then checks
     * again on every distinct change of the last displayed time. flatMapConcat handles these
     * checks one at a time, so a new value waits until the previous inner flow, including its
     * delay, has finished.
     */
    private fun tryToLaunchInterstitialAd() {
        log("try to launch interstitial ad by apps open")

        // The previous job is cancelled on every close, so only the latest collector emits into
        // _watchState.
        interstitialStateJob?.cancel()
        interstitialStateJob = scope.io.launch {
            adsRepository.interstitialAdLastDisplayedTime
                .distinctUntilChanged()
                .map { canStartAdConsideringThrottlingTime(it) }
                .onStart { emit(canStartAdConsideringThrottlingTime()) }
                .filterIsInstance<Boolean>()
                .flatMapConcat { canStart ->
                    flow<WatchState> {
                        // Loading emits no state itself; only a throttled attempt produces
                        // ReturnAndSkip, and then loads once the throttling window has passed.
                        if (canStart) interstitialAdsManager.loadInterstitial()
                        else {
                            emit(WatchState.ReturnAndSkip)
                            val lastShownMillis = adsRepository.getInterstitialAdLastDisplayedTime().timeMillis
                            // Waits out the rest of the 120-second window: an ad shown 30 s ago
                            // gives 120,000 − 30,000 = 90,000 ms. If the window has already
                            // passed, the value is zero or negative and delay returns at once.
                            delay(
                                TimeUnit.SECONDS.toMillis(DEFAULT_INTERSTITIAL_AD_THROTTLING_TIME_VALUE) -
                                    (System.currentTimeMillis() - lastShownMillis),
                            )
                            interstitialAdsManager.loadInterstitial()
                        }
                    }
                }
                .onStart { emit(WatchState.Skip) }
                .collect { _watchState.emit(it) }
        }
    }

    /**
     * When already created, only a Skip state is changed to ReturnAndSkip, so collectors of
     * interstitialWatchState receive a new value; any other state is left alone. Otherwise the
     * call marks the ad created and starts the first load.
     */
    override suspend fun createInterstitial() {
        log("======")
        log("try to create interstitial")
        log("is created -> ${isCreated.get()}")
        log("internal work status -> $workStatus")

        // Enabled before the created check, so a call after releaseInterstitial turns showing
        // back on and reloads.
        workStatus = InterstitialWorkStatus.Enable

        if (isCreated.get()) {
            log("checking current watch state watchState=[${_watchState.value}]")

            if (_watchState.value == WatchState.Skip) {
                log("last state is AdsInterstitial.WatchState.Skip")
                log("try to close splash screen by new [ReturnAndSkip] status")

                _watchState.emit(WatchState.ReturnAndSkip)
            }
        } else {
            isCreated.set(true)
            interstitialAdsManager.loadInterstitial()
        }
    }

    override suspend fun releaseInterstitial() {
        // Disables showing and clears isCreated, so a later createInterstitial loads again.
        workStatus = InterstitialWorkStatus.Disable
        isCreated.set(false)
        interstitialAdsManager.release()
    }

    /**
     * The emit runs in a new coroutine, so the call returns before OutcomeEmpty reaches the
     * manager's reset stream.
     */
    override fun resetInterstitialAdViewedState() {
        scope.io.launch {
            interstitialAdsManager.resetViewedState.emit(OutcomeEmpty)
        }
    }

    /**
     * Maps each public trigger one to one onto the repository trigger, and uses the debug state
     * from adsForDebug as the toggle.
     */
    override suspend fun showInterstitialAdsByTrigger(trigger: AdsInterstitial.ShowTrigger): Boolean {
        log("try to show interstitial ads by '$trigger'")

        val triggerRepView = when (trigger) {
            AdsInterstitial.ShowTrigger.ImageGeneration -> InterstitialTrigger.ImageGeneration
            AdsInterstitial.ShowTrigger.AIFilters -> InterstitialTrigger.AIFilters
            AdsInterstitial.ShowTrigger.AutoAdScreen -> InterstitialTrigger.AdAutoScreen
            AdsInterstitial.ShowTrigger.DebugOpen -> InterstitialTrigger.DebugOpen
        }

        return tryToShow(
            triggerRepView,
            adsForDebug::getInterstitialAdForDebugState,
        )
    }

    override suspend fun updateBlockStatus(blockStatus: BlockStatus) {
        log("update block status -> $blockStatus")
        triggerBlockStatus = blockStatus
    }

    /**
     * Checks workStatus, then the block status, then the toggle, and returns false at the first
     * one that fails. Only after all three pass does it ask the manager to show, and it returns
     * that answer whether or not a start is recorded.
     */
    private suspend fun tryToShow(
        trigger: InterstitialTrigger,
        toggleListener: () -> AdToggle,
    ): Boolean {
        log("work status of the interstitial ad -> $workStatus")
        if (!workStatus.isWorking()) return false

        log("trigger block status -> $triggerBlockStatus")
        if (triggerBlockStatus != BlockStatus.Unblocked) return false

        val isToggleEnabled = when (toggleListener()) {
            AdToggle.Enabled -> true
            AdToggle.Disabled -> false
        }
        log("is toggle enabled -> $isToggleEnabled")
        if (!isToggleEnabled) return false

        val isShowed = interstitialAdsManager.isShowed()
        log("is showed -> $isShowed")
        // A start is recorded only when no trigger is pending, so a second show before the close
        // keeps the first trigger.
        if (isShowed && triggerToStart == null) {
            analyticsRepository.trackInterstitialAdStart(trigger)
            triggerToStart = trigger

            log("trigger to start -> $triggerToStart")
        }

        return isShowed
    }
}

/** Default interstitial ad throttling time */
private const val DEFAULT_INTERSTITIAL_AD_THROTTLING_TIME_VALUE = 2 * 60L

/**
 * Shared by the interstitial collectors of this package.
 */
internal fun log(message: String) {
    Timber.tag("ADS:").d(message)
}
