/*
 * Decides when app setup counts as finished and pushes mandatory event snapshots to subscribers.
 * Setup finishes after two conditions each become true: the onboarding banner is ready and billing
 * has settled. Each condition has its own timeout, so setup cannot wait for ever. Screen changes,
 * dynamic subscription requests, consent results and explicit check requests all lead to
 * checkMandatoryEvents. That method builds an event from the current screen and onboarding state
 * and emits it on events. init must run first, because it launches the collectors that the other
 * entry points feed.
 */
package org.cyridex.aiart.interactors.interactors

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flattenMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import org.cyridex.aiart.interactors.interactors.ads_themify.AdsThemifyInteractor
import org.cyridex.aiart.interactors.interactors.generation.IGenerationAvailableInteractor
import org.cyridex.aiart.interactors.navigation.IScreenNavigationTracker
import org.cyridex.aiart.interactors.providers.IHtmlBannerStateInteractorProvider
import org.cyridex.aiart.interactors.providers.IScopesInteractorsProvider
import org.cyridex.aiart.repositories.api.IAuthRepository
import org.cyridex.aiart.repositories.api.IDateRepository
import org.cyridex.aiart.repositories.api.IFirstLaunchRepository
import org.cyridex.aiart.repositories.api.IPremiumRepository
import org.cyridex.aiart.repositories.api.IRemoteConfigRepository
import java.time.LocalTime

@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
class MandatoryEventsInteractor(
    private val scopesProvider: IScopesInteractorsProvider,
    private val dynamicSubscriptionInteractor: IDynamicSubscriptionInteractor,
    private val gdprInteractor: IGdprInteractor,
    internal val analyticsInteractor: IAnalyticsInteractor,
    internal val adsThemifyInteractor: AdsThemifyInteractor,
    private val premiumRepository: IPremiumRepository,
    private val generationAvailableInteractor: IGenerationAvailableInteractor,
    private val remoteConfigRepository: IRemoteConfigRepository,
    private val firstLaunchRepository: IFirstLaunchRepository,
    private val authRepository: IAuthRepository,
    private val dateRepository: IDateRepository,
    private val htmlBannersInteractor: IHtmlBannerStateInteractorProvider,
    private val trackerScreenNavigation: IScreenNavigationTracker,
) : IMandatoryEventsInteractor {

    /**
     * Has no replay or buffer, so an emission made while collectMandatoryEvents is not subscribed
     * is dropped.
     */
    private val _checkMandatoryEvents = MutableSharedFlow<Unit>()

    private val _isAppSetupFinished = MutableStateFlow(false)
    override val isAppSetupFinished: StateFlow<Boolean> = _isAppSetupFinished.asStateFlow()

    /**
     * Has no replay, so an event emitted before anyone collects events is lost, and emit suspends
     * until the current subscribers take it.
     */
    private val _events = MutableSharedFlow<IMandatoryEventsInteractor.Event>()
    override val events: SharedFlow<IMandatoryEventsInteractor.Event> = _events.asSharedFlow()

    /**
     * Kept so that doCollectAds starts each collector at most once while it is still running.
     */
    private var jobCollectDataForAds: Job? = null
    private var jobCollectAds: Job? = null

    internal var jobCollectAppSetupState: Job? = null

    /**
     * The collectors are launched before gdprInteractor.init() is called.
     */
    override fun init() {
        collectAppSetupState()
        collectMandatoryEvents()
        collectGdprInitState()
        gdprInteractor.init()
    }

    private fun collectGdprInitState() {
        // The consent outcome starts the attribution SDK.
        scopesProvider.io.launch {
            // Hands every consent SDK state to GdprInitStateCollector, which receives this
            // interactor.
            gdprInteractor.sdkInitState.collect(GdprInitStateCollector(this@MandatoryEventsInteractor))
        }
        scopesProvider.io.launch {
            gdprInteractor.sdkInitState.collect { value ->
                if (value != IGdprInteractor.SdkInitState.Undefined) {
                    // Runs a direct check and also asks for a debounced one through the
                    // collectMandatoryEvents pipeline.
                    checkMandatoryEvents()
                    doCheckMandatoryEvents()
                }
            }
        }
    }

    override fun doCheckMandatoryEvents() {
        scopesProvider.io.launch {
            _checkMandatoryEvents.emit(Unit)
        }
    }

    /**
     * Each job is launched again only if it is null, completed or cancelled. The early return
     * further down skips only the second job.
     */
    override fun doCollectAds() {
        // The ads SDK starts once the consent state is known, for free users only.
        if (!jobCollectAds.isNotNullAndActive) {
            jobCollectAds = scopesProvider.io.launch {
                // Pairs the premium state with the latest defined consent state. Every change to
                // either one reaches AdsInitCollector.
                combine(
                    premiumRepository.getPremiumState(),
                    gdprInteractor.sdkInitState.filter { it != IGdprInteractor.SdkInitState.Undefined },
                    ::Pair,
                ).collect(AdsInitCollector(this@MandatoryEventsInteractor))
            }
        }
        if (jobCollectDataForAds.isNotNullAndActive) return
        jobCollectDataForAds = scopesProvider.io.launch {
            // The filters let only non-premium and defined-consent values through, so the
            // transform always yields true. Each new pair of values triggers one check.
            combine(
                flow = premiumRepository.isPremiumFlow().filter { !it },
                flow2 = gdprInteractor.sdkInitState.map { it != IGdprInteractor.SdkInitState.Undefined }.filter { it },
                transform = { a, b -> a && b }
            ).collect {
                checkMandatoryEvents()
            }
        }
    }

    internal suspend fun checkMandatoryEvents() {
        val mandatoryEvent = getMandatoryEvent()

        // The dynamic subscription is marked as shown only when the event carries one and
        // onboarding is complete. This happens before the event is emitted.
        if (mandatoryEvent.hasDynamicSubscription && mandatoryEvent.isOnboardingCompleted) {
            dynamicSubscriptionInteractor.setDynamicSubscriptionShown()
        }

        _events.emit(mandatoryEvent)
    }

    private fun collectAppSetupState() {
        // deadLineTimeFlow emits once, and flatMapMerge turns that deadline into a combine of the
        // two readiness flows. Each one merges a real signal with a timeout that emits true, so
        // combine produces true by about the deadline at the latest. The merged flows can emit
        // more than once, so the collect body may run again.
        jobCollectAppSetupState = scopesProvider.io.launch {
            deadLineTimeFlow()
                .flatMapMerge { deadLineTime ->
                    combine(
                        waitOnboardingBannerReadyFlow(deadLineTime = deadLineTime),
                        waitBillingInitializeFlow(deadLineTime = deadLineTime),
                        transform = { isBannerReady, isBillingReady ->
                            isBannerReady && isBillingReady
                        }
                    )
                }
                .filter { it }
                .collect {
                    doUpdateAppSetup(it)
                    checkMandatoryEvents()
                }
        }
    }

    private suspend fun getMandatoryEvent(): IMandatoryEventsInteractor.Event {
        // Suspends until the navigation tracker has a current screen. That screen is passed to the
        // dynamic subscription check.
        val screen = trackerScreenNavigation.nowScreenFlow.first()

        dynamicSubscriptionInteractor.doWeCanShowSomeDynamicSubscription(screen)
        return IMandatoryEventsInteractor.Event(
            isOnboardingCompleted = firstLaunchRepository.isOnboardingCompleted(),
            hasDynamicSubscription = false,
        )
    }

    /**
     * The deadline is absolute wall-clock time, computed once when the flow is collected. For
     * example, at 10:00:00 with onboarding not complete the deadline is 10:00:08, and 10:00:04
     * once it is complete.
     */
    private fun deadLineTimeFlow(): Flow<LocalTime> = flow {
        val deadLineSeconds = if (isOnboardingCompleted()) {
            DEAD_LINE_FOR_START_SECONDS_4
        } else {
            DEAD_LINE_FOR_START_SECONDS_8
        }
        val deadLineTime = dateRepository.getCurrentTime().plusSeconds(deadLineSeconds.toLong())
        emit(deadLineTime)
    }

    /**
     * If waiting is disabled, this emits true at once. Otherwise it polls every 100 ms until the
     * deadline passes. It then lets the premium repository reset its state if billing is
     * unavailable, and emits true.
     */
    private fun safeDeadLineBillingInitTimeoutFlow(deadLineTime: LocalTime): Flow<Boolean> = flow {
        val isWaitingEnabled = isBillingInitWaitingEnabled()

        "[BILLING TIMEOUT] billing init waiting enabled: $isWaitingEnabled".logInfoCritical()

        if (isWaitingEnabled) {
            while (dateRepository.getCurrentTime().isBefore(deadLineTime)) {
                delay(DEFAULT_DELAY_FOR_NEXT_CHECKING_MS)
            }

            premiumRepository.resetPremiumStateIfBillingUnavailable()
        }
        emit(true)
    }

    /**
     * The first true from either the banner or the timeout satisfies this side of the setup
     * combine.
     */
    internal fun waitOnboardingBannerReadyFlow(deadLineTime: LocalTime): Flow<Boolean>  {
        return merge(
            htmlBannersInteractor.isOnboardingBannerReady().filter { it },
            safeDeadLineAdAppOpenInitTimeoutFlow(deadLineTime),
        )
    }

    /**
     * Real readiness needs a non-premium value together with a successful remote config update.
     * While isPremiumFlow emits only true, only the timeout branch can produce a value.
     */
    internal fun waitBillingInitializeFlow(deadLineTime: LocalTime): Flow<Boolean> {
        return merge(
            combine(
                flow = premiumRepository.isPremiumFlow().filterNot { it }.map { Unit },
                flow2 = remoteConfigRepository.remoteConfigUpdateSuccessful.filter { it },
                transform = { a, b -> true },
            ),
            safeDeadLineBillingInitTimeoutFlow(deadLineTime),
        )
    }

    /**
     * Waits until the deadline only when an app-open ad must be loaded. Otherwise it emits true
     * immediately.
     */
    private fun safeDeadLineAdAppOpenInitTimeoutFlow(deadLineTime: LocalTime): Flow<Boolean> = flow {
        if (adsThemifyInteractor.needLoadAppOpen()) {
            while (dateRepository.getCurrentTime().isBefore(deadLineTime)) {
                delay(DEFAULT_DELAY_FOR_NEXT_CHECKING_MS)
            }

            "[AD APP OPEN TIMEOUT] app open state set by default".logInfoCritical()
        }
        emit(true)
    }

    private fun collectMandatoryEvents() {
        scopesProvider.io.launch {
            // Merges all three trigger sources. The debounce collapses a burst into one check:
            // triggers at 0 ms and 50 ms give a single check about 100 ms after the last one.
            flowOf(
                trackerScreenNavigation.nowScreenFlow,
                dynamicSubscriptionInteractor.needOpenDynamicSubscription,
                _checkMandatoryEvents,
            ).flattenMerge()
                .debounce(DEFAULT_DELAY_FOR_NEXT_CHECKING_MS)
                .collect {
                    checkMandatoryEvents()
                }
        }
    }

    override suspend fun getAndSetMainScreenShown(): Boolean {
        return firstLaunchRepository.getAndSetFirstMainScreenShown()
    }

    override suspend fun isBillingInitWaitingEnabled(): Boolean {
        return firstLaunchRepository.isBillingInitWaitingEnabled()
    }

    override suspend fun isOnboardingCompleted(): Boolean {
        return firstLaunchRepository.isOnboardingCompleted()
    }

    /**
     * A completed or cancelled job counts as inactive, which lets doCollectAds start a fresh
     * collector.
     */
    private val Job?.isNotNullAndActive: Boolean
        get() {
            return this != null && this.isActive
        }

    /**
     * Emits from a launched coroutine, so the state changes asynchronously. MutableStateFlow
     * ignores a value equal to the current one, so repeated true results do not notify subscribers
     * again.
     */
    internal fun doUpdateAppSetup(isAppSetupFinished: Boolean) {
        scopesProvider.io.launch {
            _isAppSetupFinished.emit(isAppSetupFinished)
        }
    }

    /**
     * Runs the token refresh without waiting for it. The caller gets no result or error back.
     */
    override fun updateAuthorizationToken() {
        scopesProvider.io.launch {
            authRepository.updateAuthorizationToken()
        }
    }

    companion object {
        /**
         * Used as the setup deadline while onboarding is not yet complete.
         */
        private const val DEAD_LINE_FOR_START_SECONDS_8 = 8L
        /**
         * Used as the setup deadline once onboarding is complete.
         */
        private const val DEAD_LINE_FOR_START_SECONDS_4 = 4L
        /**
         * Used both as the polling interval of the timeout loops and as the debounce window for
         * mandatory event checks.
         */
        private const val DEFAULT_DELAY_FOR_NEXT_CHECKING_MS = 100L
    }
}
