/*
 * Backs a debug screen: it turns interactor data into text and toggle states for the UI, and
 * forwards button taps and switch changes to the interactor or to navigation. Each toggle state is
 * an interactor flow converted with stateIn, and the three counter texts are filled by collectors
 * that start in init. Setters never write those states themselves, so a switch shows a new value
 * only after the interactor flow emits it again. The subscription history dialog is owned here as
 * a Show/Hide state, and back presses close it before leaving the screen.
 */
package org.cyridex.aiart.app.view.debug

import ai.generated.art.maker.image.picture.photo.generator.painting.R
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.cyridex.aiart.interactors.interactors.IDebugScreenInteractor
import org.cyridex.aiart.presentation.core.BaseViewModel
import org.cyridex.aiart.presentation.core.global_args.DynamicBannerArg
import org.cyridex.aiart.presentation.core.global_args.OnboardingArgs
import org.cyridex.aiart.presentation.navigation.IFragmentNavigationCommandProvider
import org.cyridex.aiart.presentation.uikit.util.toTextUi
import org.cyridex.aiart.usecases.cases.share.ICopyTextUseCase

class DebugViewModel(
    private val debugScreenInteractor: IDebugScreenInteractor,
    private val copyTextUseCase: ICopyTextUseCase,
) : BaseViewModel() {

    /**
     * Label prefixes for the three message flows; each flow shows its bare prefix until the first
     * value arrives, then the prefix followed by that value.
     */
    companion object {
        private const val DEFAULT_ADVERTISING_TEXT =
            "Advertising: "
        private const val DEFAULT_NO_ADS_GENERATION_TEXT =
            "No ads generation count: "
        private const val DEFAULT_FREE_GENERATION_TEXT =
            "Free generation count: "
    }

    /**
     * Written only by the interstitial and rewarded collectors in init; the UI reads it through
     * advertisingMessage.
     */
    private val _advertisingMessage =
        MutableStateFlow(DEFAULT_ADVERTISING_TEXT)
    val advertisingMessage: StateFlow<String> =
        _advertisingMessage.asStateFlow()

    private val _noAdsGenerationMessage =
        MutableStateFlow(DEFAULT_NO_ADS_GENERATION_TEXT)
    val noAdsGenerationMessage: StateFlow<String> =
        _noAdsGenerationMessage.asStateFlow()

    private val _freeGenerationMessage =
        MutableStateFlow(DEFAULT_FREE_GENERATION_TEXT)
    val freeGenerationMessage: StateFlow<String> =
        _freeGenerationMessage.asStateFlow()

    /**
     * Starts hidden; only onShowSubsHistoryClicked switches it to Show, and
     * onCloseHistoryRecordsDialog, either directly or through onBackPressed, returns it to Hide.
     */
    private val _subsHistoryRecords =
        MutableStateFlow<SubscriptionHistoryUi>(
            SubscriptionHistoryUi.Hide
        )
    val subsHistoryRecords: StateFlow<SubscriptionHistoryUi> =
        _subsHistoryRecords.asStateFlow()

    /**
     * Eagerly starts collecting as soon as the view model is built and stays subscribed until
     * viewModelScope is cancelled; readers see null until the interactor's first emission.
     */
    val userIdQonversion: StateFlow<String?> =
        debugScreenInteractor.getUserIdQonversion()
            .stateIn(
                viewModelScope,
                SharingStarted.Eagerly,
                null
            )

    /**
     * Each boolean state below follows the same pattern: false until the interactor flow first
     * emits, then its latest value for as long as the view model lives.
     */
    val isExistsLifetimeProductState: StateFlow<Boolean> =
        debugScreenInteractor.isExistsLifetimeProductFlow()
            .stateIn(
                viewModelScope,
                SharingStarted.Eagerly,
                false
            )

    val isUseSimulateExceptionAdNotAvailableState: StateFlow<Boolean> =
        debugScreenInteractor.isUseSimulateExceptionAdNotAvailableFlow()
            .stateIn(
                viewModelScope,
                SharingStarted.Eagerly,
                false
            )

    val isBillingInitWaitingEnabledState: StateFlow<Boolean> =
        debugScreenInteractor.isBillingInitWaitingEnabledFlow()
            .stateIn(
                viewModelScope,
                SharingStarted.Eagerly,
                false
            )

    val isSkipAvatarPurchaseScreenState: StateFlow<Boolean> =
        debugScreenInteractor.isSkipAvatarsPurchaseScreenFlow()
            .stateIn(
                viewModelScope,
                SharingStarted.Eagerly,
                false
            )

    val isUseSimulatePermanentSubscriptionState: StateFlow<Boolean> =
        debugScreenInteractor.isUseSimulatePermanentSubscriptionFlow()
            .stateIn(
                viewModelScope,
                SharingStarted.Eagerly,
                false
            )

    val isAnalyticsUnlimitedCohortEnabledState: StateFlow<Boolean> =
        debugScreenInteractor.isAnalyticsUnlimitedCohortEnabledFlow()
            .stateIn(
                viewModelScope,
                SharingStarted.Eagerly,
                false
            )

    val isFastTuneBranchModeState: StateFlow<Boolean> =
        debugScreenInteractor.isFastTuneBranchModeFlow()
            .stateIn(
                viewModelScope,
                SharingStarted.Eagerly,
                false
            )

    val isSmallCacheEnabledState: StateFlow<Boolean> =
        debugScreenInteractor.isSmallCacheEnabledFlow()
            .stateIn(
                viewModelScope,
                SharingStarted.Eagerly,
                false
            )

    val isMaskBtnEnableState: StateFlow<Boolean> =
        debugScreenInteractor.isMaskBtnEnabledFlow()
            .stateIn(
                viewModelScope,
                SharingStarted.Eagerly,
                false
            )

    /**
     * Each collect runs in its own coroutine and is cancelled only when viewModelScope is cleared,
     * so the messages stay live for the whole life of the screen.
     */
    init {
        // The two collects run in separate coroutines, so whichever emitted last owns
        // the advertising text.
        viewModelScope.launch {
            // The rewarded info is collected in its own coroutine, alongside this one
            debugScreenInteractor.getInterstitialAdHasBeenViewedInfo().collect { message ->
                if (message == null) return@collect

                // The prefix already ends with a space, so a message "shown" becomes "Advertising:
                // shown" with two spaces.
                _advertisingMessage.value =
                    DEFAULT_ADVERTISING_TEXT + " " + message
            }
        }
        viewModelScope.launch {
            // Runs alongside the interstitial collect; both flows write the same message.
            debugScreenInteractor.getRewardedAdHasBeenViewedInfo().collect { message ->
                if (message == null) return@collect

                _advertisingMessage.value =
                    DEFAULT_ADVERTISING_TEXT + " " + message
            }
        }

        viewModelScope.launch {
            // The count is added by string concatenation with no formatting, so a count of 3 gives
            // "No ads generation count: 3".
            debugScreenInteractor.getNoAdsGenerationsCountFlow().collect { count ->
                _noAdsGenerationMessage.value =
                    DEFAULT_NO_ADS_GENERATION_TEXT + count
            }
        }

        viewModelScope.launch {
            // Same pattern as the no-ads counter, for example a count of 0 gives "Free generation
            // count: 0".
            debugScreenInteractor.getFreeGenerationsCountFlow().collect { count ->
                _freeGenerationMessage.value =
                    DEFAULT_FREE_GENERATION_TEXT + count
            }
        }
    }

    /**
     * Builds the dialog state from the interactor's records, mapping each record through the
     * single-record overload below.
     */
    private fun toUi(
        records: List<IDebugScreenInteractor.HistoryRecord>
    ): SubscriptionHistoryUi.Show {
        val recordsUi = records.map { toUi(it) }
        // An empty list still produces Show, only with the "No Subscriptions History" title, so
        // the dialog opens even when there is nothing to list.
        val recordsPresentation = if (recordsUi.isEmpty()) {
            "No Subscriptions History"
        } else {
            "Subscriptions History"
        }
        return SubscriptionHistoryUi.Show(
            title = recordsPresentation.toTextUi(),
            history = recordsUi
        )
    }

    private fun toUi(
        record: IDebugScreenInteractor.HistoryRecord
    ): SubscriptionHistoryUi.HistoryRecord {
        // Only the record's value text is carried into the UI model.
        return SubscriptionHistoryUi.HistoryRecord(record.value.toTextUi())
    }

    /**
     * While the history dialog is shown, back closes the dialog and stays on the screen; only when
     * it is hidden does back fall through to the base behaviour.
     */
    override fun onBackPressed() {
        when (subsHistoryRecords.value) {
            is SubscriptionHistoryUi.Show -> {
                onCloseHistoryRecordsDialog()
            }

            is SubscriptionHistoryUi.Hide -> {
                super.onBackPressed()
            }
        }
    }

    fun onAdInterstitialClicked() {
        // Tap handlers launch in viewModelScope and return at once, so the interactor call
        // finishes later and is cancelled if the view model is cleared first.
        viewModelScope.launch {
            debugScreenInteractor.showAdsInterstitial()
        }
    }

    fun onAdMediationDebuggerClicked() {
        viewModelScope.launch {
            debugScreenInteractor.showAdsMediationDebugger()
        }
    }

    fun onAdRewardedClicked() {
        viewModelScope.launch {
            debugScreenInteractor.showAdsRewarded()
        }
    }

    fun onAddOneFreeGenerationClicked() {
        viewModelScope.launch {
            debugScreenInteractor.addOneFreeGeneration()
        }
    }

    fun onAddOneNoAdsGenerationClicked() {
        viewModelScope.launch {
            debugScreenInteractor.addOneNoAdsGeneration()
        }
    }

    fun onAddThreeFreeGenerationClicked() {
        viewModelScope.launch {
            debugScreenInteractor.addThreeFreeGeneration()
        }
    }

    fun onAddThreeNoAdsGenerationClicked() {
        viewModelScope.launch {
            debugScreenInteractor.addThreeNoAdsGeneration()
        }
    }

    fun onAnalyticsFullCohortUpdate(enable: Boolean) {
        viewModelScope.launch {
            debugScreenInteractor.setAnalyticsUnlimitedCohortEnabled(enable)
        }
    }

    /**
     * Only 46 and 57 open the dynamic banner graph, with PRO_TAP and LIMIT_GENERATION placements
     * respectively; any other number does nothing.
     */
    fun onBannerClicked(number: Int) {
        when (number) {
            46 -> {
                navigateTo(
                    R.id.nav_graph_dynamic_banner,
                    DynamicBannerArg.buildArgs(
                        placementId = DynamicBannerArg.PlacementId.PRO_TAP
                    )
                )
            }

            57 -> {
                navigateTo(
                    R.id.nav_graph_dynamic_banner,
                    DynamicBannerArg.buildArgs(
                        placementId = DynamicBannerArg.PlacementId.LIMIT_GENERATION
                    )
                )
            }
        }
    }

    fun onBillingInitWaitingUpdate(enable: Boolean) {
        viewModelScope.launch {
            debugScreenInteractor.setBillingInitWaitingEnabled(enable)
        }
    }

    /**
     * Setting Hide also makes onBackPressed fall back to the base behaviour on the next press.
     */
    fun onCloseHistoryRecordsDialog() {
        viewModelScope.launch {
            _subsHistoryRecords.value = SubscriptionHistoryUi.Hide
        }
    }

    fun onConsumeAllSomeProductsClicked() {
        // Called directly rather than in a coroutine, so it runs on the caller's thread and any
        // exception reaches the click handler.
        debugScreenInteractor.consumeAllSomeProducts()
    }

    fun onConsumeLifetimeProductClicked() {
        debugScreenInteractor.consumeLifetimeProduct()
    }

    fun onCrashClicked() {
        // Nothing here catches the Throwable, so it propagates out of the click handler that calls
        // this.
        throw Throwable("Custom crash from debug panel")
    }

    fun onFastTuneBranchModeUpdate(enable: Boolean) {
        viewModelScope.launch {
            debugScreenInteractor.setFastTuneBranchMode(enable)
        }
    }

    fun onHtmlBannerSettingsClicked() {
        // Navigates by action id with no arguments, unlike the graph navigations that build
        // argument bundles.
        navigateTo(R.id.action_to_debugHtmlBannerSettingsFragment)
    }

    fun onMaskBtnEnabledUpdate(enable: Boolean) {
        viewModelScope.launch {
            debugScreenInteractor.setMaskBtnEnabled(enable)
        }
    }

    fun onOnboardingClicked() {
        // Opens the onboarding graph with the ONBOARDING type argument.
        navigateTo(
            R.id.nav_graph_onboarding,
            OnboardingArgs.buildArgs(OnboardingArgs.Type.ONBOARDING)
        )
    }

    fun onPermanentSubscriptionUpdate(enable: Boolean) {
        viewModelScope.launch {
            debugScreenInteractor.setSimulatePermanentSubscription(enable)
        }
    }

    fun onResetTutorialsClicked() {
        viewModelScope.launch {
            debugScreenInteractor.resetTutorials()
        }
    }

    fun onRestartLoadingContentClicked() {
        // Like the consume calls, invoked synchronously without a coroutine.
        debugScreenInteractor.startLoadingContent()
    }

    fun onShowSubsHistoryClicked() {
        viewModelScope.launch {
            // The dialog appears only after the history has been fetched, and each tap rebuilds
            // the whole list from a fresh fetch.
            _subsHistoryRecords.value =
                toUi(debugScreenInteractor.getSubsHistory())
        }
    }

    fun onSimulateExceptionAdNotAvailableUpdate(enable: Boolean) {
        viewModelScope.launch {
            debugScreenInteractor.setSimulateExceptionAdNotAvailable(enable)
        }
    }

    fun onSkipAvatarPurchaseScreenUpdate(enable: Boolean) {
        viewModelScope.launch {
            debugScreenInteractor.setSkipAvatarsPurchaseScreenEnabled(enable)
        }
    }

    fun onSmallCacheUpdate(enable: Boolean) {
        viewModelScope.launch {
            debugScreenInteractor.setSmallCacheEnabled(enable)
        }
    }

    fun onUserIdCopyClicked() {
        viewModelScope.launch {
            // Takes the first value from a new call to the interactor flow rather than from
            // userIdQonversion, and copies an empty string when that value is null.
            copyTextUseCase(
                debugScreenInteractor.getUserIdQonversion().first() ?: ""
            )
        }
    }
}
