/*
 * Shows an HTML banner for one placement and connects the page's callbacks to analytics, billing,
 * GDPR and navigation. At construction one IHtmlStrategy is picked from args.placementId. That
 * strategy supplies the banner URL and decides how every exit leaves the screen: close, back,
 * purchase or fallback to the native banner. The init block starts loading the URL into state and
 * starts collecting the previous screen and the three purchase flows. Every purchase emission is
 * tracked and then passed to proceedAfterPurchase, which lets the strategy close the banner. The
 * page callbacks and these collectors share the fields bannerId, isSubsScreen, prevScreenName and
 * lastTimeClicked.
 */
package org.cyridex.aiart.presentation.features.banners.html

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.cyridex.aiart.html.banner.domain.interactors.IHtmlBannersInteractor
import org.cyridex.aiart.html.banner.model.InjectData
import org.cyridex.aiart.html.banner.model.InjectDataOption
import org.cyridex.aiart.html.banner.model.WebViewSystemBarsData
import org.cyridex.aiart.interactors.interactors.IGdprInteractor
import org.cyridex.aiart.interactors.interactors.analytics.IBannerEventsTrackerInteractor
import org.cyridex.aiart.interactors.navigation.IScreenNavigationStatusBarTracker
import org.cyridex.aiart.interactors.navigation.IScreenNavigationTracker
import org.cyridex.aiart.interactors.navigation.RequestedSystemBarsStyle
import org.cyridex.aiart.interactors.navigation.ScreenType
import org.cyridex.aiart.interactors.navigation.SystemBarStyle
import org.cyridex.aiart.models.LimitResult
import org.cyridex.aiart.models.ProResult
import org.cyridex.aiart.models.billing.PurchaseInfo
import org.cyridex.aiart.presentation.core.BaseViewModel
import org.cyridex.aiart.presentation.core.dialogs.model.AlertMessageUi
import org.cyridex.aiart.presentation.core.global_args.DynamicBannerArg
import org.cyridex.aiart.presentation.core.global_args.DynamicBannerArg.PlacementId
import org.cyridex.aiart.presentation.core.global_args.DynamicBannerArg.PlacementId.*
import org.cyridex.aiart.presentation.core.navigation.FragmentResult
import org.cyridex.aiart.presentation.features.banners.R
import org.cyridex.aiart.presentation.features.banners.localeYearlyPriceByWeek
import org.cyridex.aiart.presentation.features.banners.html.strategy.IHtmlStrategy
import org.cyridex.aiart.presentation.navigation.models.IFragmentResult
import org.cyridex.aiart.usecases.cases.IMarkOnboardingAsShownUseCase
import org.cyridex.aiart.usecases.cases.billing.IBuyProductUseCase
import org.cyridex.aiart.usecases.cases.billing.ICanUseTrialUseCase
import org.cyridex.aiart.usecases.cases.billing.ICollectPurchaseLifetimeUseCase
import org.cyridex.aiart.usecases.cases.billing.ICollectPurchaseSomeProductUseCase
import org.cyridex.aiart.usecases.cases.billing.ICollectPurchaseSubscriptionUseCase
import org.cyridex.aiart.usecases.cases.billing.IGetProductInfoUseCase
import timber.log.Timber

class HtmlDynamicBannerViewModel(
    private val args: DynamicBannerArg,
    private val htmlBannersInteractor: IHtmlBannersInteractor,
    private val bannerTrackerInteractor: IBannerEventsTrackerInteractor,
    private val gdprInteractor: IGdprInteractor,
    private val getProductInfoUseCase: IGetProductInfoUseCase,
    private val canUseTrialUseCase: ICanUseTrialUseCase,
    private val buyProductUseCase: IBuyProductUseCase,
    private val collectPurchaseSubscriptionUseCase: ICollectPurchaseSubscriptionUseCase,
    private val collectPurchaseLifetimeUseCase: ICollectPurchaseLifetimeUseCase,
    private val collectPurchaseSomeProductUseCase: ICollectPurchaseSomeProductUseCase,
    private val markOnboardingAsShownUseCase: IMarkOnboardingAsShownUseCase,
    private val trackerScreenNavigation: IScreenNavigationTracker,
    private val screenNavigationStatusBarTracker: IScreenNavigationStatusBarTracker,
) : BaseViewModel() {

    /**
     * The when is exhaustive over PlacementId, so adding a placement forces a choice here. The
     * ProResult argument decides what closeBannerAfterPurchase returns. With null it pops plainly;
     * with New or WithSaveOldResult it pops with that value under BannerProResult.
     */
    private val strategy: IHtmlStrategy = when (args.placementId) {
        ONBOARDING -> OnboardingDynamicBannerStrategy()
        LIMIT_GENERATION -> LimitsDynamicBannerStrategy(withNextStep = true)
        LIMIT_GENERATION_BTN_CLICKED -> LimitsDynamicBannerStrategy(withNextStep = false)
        AD_BANNER,
        GENERATE_PAID_STYLES,
        PREVIEW_PAID_STYLES,
        PRO_TAP,
        SELFIE_PRO_TAP,
        -> PremDynamicBannerStrategy()
        SELFIE_TRY_ALSO,
        REMOVE_ADS,
        NO_REWARDED,
        -> PremDynamicBannerStrategy(ProResult.New)
        WATERMARK_OFF,
        ADDITIONAL_RESULTS,
        -> PremDynamicBannerStrategy(ProResult.WithSaveOldResult)
    }

    /**
     * Starts as Idle and becomes BannerContent or Error only when the coroutine started by
     * resetBannerUrl finishes.
     */
    private val _state = MutableStateFlow<HtmlDynamicBannerStateUi>(HtmlDynamicBannerStateUi.Idle)
    val state = _state.asStateFlow()

    /**
     * Created with no replay and no buffer. emit suspends until current subscribers take the
     * value, and an event emitted while nothing collects is dropped.
     */
    private val _events = MutableSharedFlow<HtmlDynamicBannerEventUi>()
    val events = _events.asSharedFlow()

    /**
     * Stays empty until onBannerShown. While it is empty, back and close tracking is skipped, but
     * the purchase trackers still send it as it is.
     */
    private var bannerId = ""
    /**
     * Set to true only by onBannerShown. The onboarding strategy reads it to choose between
     * leaving the banner and hiding the app on back.
     */
    private var isSubsScreen = false
    private var backToScreenName: ScreenType = ScreenType.UNKNOWN
    /**
     * Kept current by collectPrevScreen and read by proceedAfterPurchase.
     */
    private var prevScreenName: ScreenType = ScreenType.UNKNOWN

    /**
     * Holds the running URL load so that resetBannerUrl can cancel it before starting another.
     */
    private var job: Job? = null

    private val screensResults = listOf(ScreenType.GENERATION_RESULT)
    /**
     * Time of the last accepted buy click, used by onSafeClick. It starts at 0, so the first click
     * always passes.
     */
    private var lastTimeClicked = 0L

    /**
     * resetBannerUrl runs first so that loading starts at once. Each collector below is a separate
     * coroutine in viewModelScope and lives until that scope is cleared.
     */
    init {
        resetBannerUrl()
        collectPrevScreen()
        collectPurchaseSubscriptionState()
        collectPurchaseLifetimeState()
        collectPurchaseSomeProductState()
    }

    private fun collectPrevScreen() {
        viewModelScope.launch {
            trackerScreenNavigation.prevScreenFlow.collect {
                prevScreenName = it.type
            }
        }
    }

    /**
     * trackProductInAppPurchased suspends before proceedAfterPurchase runs. This means the
     * purchase is tracked with the current bannerId before the strategy navigates away.
     */
    private fun collectPurchaseLifetimeState() {
        viewModelScope.launch {
            collectPurchaseLifetimeUseCase()
                .collect { info ->
                    trackProductInAppPurchased(info)
                    proceedAfterPurchase()
                }
        }
    }

    private fun collectPurchaseSomeProductState() {
        viewModelScope.launch {
            collectPurchaseSomeProductUseCase()
                .collect { info ->
                    trackProductInAppPurchased(info)
                    proceedAfterPurchase()
                }
        }
    }

    /**
     * Same as the in-app collectors, except that it uses the subscription tracking call.
     */
    private fun collectPurchaseSubscriptionState() {
        viewModelScope.launch {
            collectPurchaseSubscriptionUseCase()
                .collect { info ->
                    trackProductSubsPurchased(info)
                    proceedAfterPurchase()
                }
        }
    }

    /**
     * Records a BACK close, when a bannerId is known, before popping with the result.
     */
    private fun <T : Any> navigateBackWithResultWithTracking(key: IFragmentResult.Key<T>, result: T) {
        trackBannerClosedByUserWithBtnBack()
        navigateBackWithResult(key, result)
    }

    private fun navigateBackWithTracking() {
        trackBannerClosedByUserWithBtnBack()
        navigateBack()
    }

    /**
     * Debounce with a one-second window. With the last accepted click at t, a click at t+400 ms is
     * dropped and a click at t+1000 ms passes, because 1000 is not below 1000. A dropped click
     * does not move the timestamp.
     */
    private fun onSafeClick(onSafeCLick: () -> Unit) {
        val now = System.currentTimeMillis()
        if (now - lastTimeClicked < MILLIS_IN_SECOND * 1) return
        lastTimeClicked = now
        onSafeCLick()
    }

    /**
     * If the screen before the banner is in screensResults, that screen is copied to
     * backToScreenName. The strategy then decides how to leave.
     */
    private fun proceedAfterPurchase() {
        if (screensResults.contains(prevScreenName)) {
            backToScreenName = prevScreenName
        }
        strategy.closeBannerAfterPurchase()
    }

    /**
     * Both limit placements report under the single analytics LIMIT_GENERATION id. Every other
     * placement maps to the analytics constant with the same name.
     */
    private fun PlacementId.toAnalytic(): IBannerEventsTrackerInteractor.PlacementId = when (this) {
        ONBOARDING -> IBannerEventsTrackerInteractor.PlacementId.ONBOARDING
        LIMIT_GENERATION,
        LIMIT_GENERATION_BTN_CLICKED,
        -> IBannerEventsTrackerInteractor.PlacementId.LIMIT_GENERATION
        AD_BANNER -> IBannerEventsTrackerInteractor.PlacementId.AD_BANNER
        GENERATE_PAID_STYLES -> IBannerEventsTrackerInteractor.PlacementId.GENERATE_PAID_STYLES
        PREVIEW_PAID_STYLES -> IBannerEventsTrackerInteractor.PlacementId.PREVIEW_PAID_STYLES
        PRO_TAP -> IBannerEventsTrackerInteractor.PlacementId.PRO_TAP
        SELFIE_PRO_TAP -> IBannerEventsTrackerInteractor.PlacementId.SELFIE_PRO_TAP
        SELFIE_TRY_ALSO -> IBannerEventsTrackerInteractor.PlacementId.SELFIE_TRY_ALSO
        REMOVE_ADS -> IBannerEventsTrackerInteractor.PlacementId.REMOVE_ADS
        NO_REWARDED -> IBannerEventsTrackerInteractor.PlacementId.NO_REWARDED
        WATERMARK_OFF -> IBannerEventsTrackerInteractor.PlacementId.WATERMARK_OFF
        ADDITIONAL_RESULTS -> IBannerEventsTrackerInteractor.PlacementId.ADDITIONAL_RESULTS
    }

    /**
     * Each placement maps to the constant with the same name, so the native banner opens for the
     * same placement.
     */
    private fun PlacementId.toNativeDynamicBannerPlacementId(): DynamicBannerArg.PlacementId =
        when (this) {
            ONBOARDING -> DynamicBannerArg.PlacementId.ONBOARDING
            LIMIT_GENERATION -> DynamicBannerArg.PlacementId.LIMIT_GENERATION
            LIMIT_GENERATION_BTN_CLICKED -> DynamicBannerArg.PlacementId.LIMIT_GENERATION_BTN_CLICKED
            AD_BANNER -> DynamicBannerArg.PlacementId.AD_BANNER
            GENERATE_PAID_STYLES -> DynamicBannerArg.PlacementId.GENERATE_PAID_STYLES
            PREVIEW_PAID_STYLES -> DynamicBannerArg.PlacementId.PREVIEW_PAID_STYLES
            PRO_TAP -> DynamicBannerArg.PlacementId.PRO_TAP
            SELFIE_PRO_TAP -> DynamicBannerArg.PlacementId.SELFIE_PRO_TAP
            SELFIE_TRY_ALSO -> DynamicBannerArg.PlacementId.SELFIE_TRY_ALSO
            REMOVE_ADS -> DynamicBannerArg.PlacementId.REMOVE_ADS
            NO_REWARDED -> DynamicBannerArg.PlacementId.NO_REWARDED
            WATERMARK_OFF -> DynamicBannerArg.PlacementId.WATERMARK_OFF
            ADDITIONAL_RESULTS -> DynamicBannerArg.PlacementId.ADDITIONAL_RESULTS
        }

    /**
     * The close is reported only after onBannerShown has stored an id.
     */
    private fun trackBannerClosedByUserWithBtnBack() {
        if (bannerId.isNotEmpty()) {
            bannerTrackerInteractor.trackBannerClosedByUser(
                bannerId,
                args.placementId.toAnalytic(),
                IBannerEventsTrackerInteractor.ButtonType.BACK,
            )
        }
    }

    private suspend fun trackProductInAppPurchased(purchaseInfo: PurchaseInfo) {
        bannerTrackerInteractor.trackProductInAppPurchased(
            bannerId,
            args.placementId.toAnalytic(),
            purchaseInfo,
        )
    }

    private suspend fun trackProductSubsPurchased(purchaseInfo: PurchaseInfo) {
        bannerTrackerInteractor.trackProductSubsPurchased(
            bannerId,
            args.placementId.toAnalytic(),
            purchaseInfo,
        )
    }

    /**
     * Keeps the order and count of options and fetches product info one option at a time. An
     * option whose info is null is returned unchanged. An Option gets its price, plus ratedPrice
     * derived from that price by localeYearlyPriceByWeek. An OptionWithTrial gets its price,
     * whether a trial can be used and the trial length in days.
     */
    private suspend fun updateInjectDataOptions(options: List<InjectDataOption>): List<InjectDataOption> {
        return options.map { option ->
            val info = getProductInfoUseCase(option.productId) ?: return@map option

            when (option) {
                is InjectDataOption.Option -> {
                    option.copy(
                        price = info.productDetails.price,
                        ratedPrice = info.productDetails.price.localeYearlyPriceByWeek(),
                    )
                }
                is InjectDataOption.OptionWithTrial -> {
                    option.copy(
                        price = info.productDetails.price,
                        trialAvailable = canUseTrialUseCase(info.productId),
                        trialDuration = info.productDetails.freeTrailPeriod.days,
                    )
                }
            }
        }
    }

    /**
     * Marks the GDPR screen as looked at when step parses to more than 1, or when it does not
     * parse at all. For example, "2" marks it, "1" and "0" do not, and "a" or " 2" throw
     * NumberFormatException, which is caught and marks it.
     */
    private fun userWasLookedGdprScreen(step: String) {
        try {
            val isStepUpOne = step.toInt() > 1
            if (isStepUpOne) {
                gdprInteractor.setGdprScreenWasLooked()
            }
        } catch (expected: NumberFormatException) {
            gdprInteractor.setGdprScreenWasLooked()
        }
    }

    fun navigateToNativeDynamicBanner() {
        strategy.navigateToNativeDynamicBanner()
    }

    override fun onBackPressed() {
        strategy.onBackPressed()
    }

    /**
     * Tracks with the bannerId passed by the page, not the stored field, and with the UI button
     * type. The strategy then closes the banner even when the id is empty.
     */
    fun onBannerCloseClicked(bannerId: String) {
        if (bannerId.isNotEmpty()) {
            bannerTrackerInteractor.trackBannerClosedByUser(
                bannerId,
                args.placementId.toAnalytic(),
                IBannerEventsTrackerInteractor.ButtonType.UI,
            )
        }

        strategy.closeBanner()
    }

    /**
     * When the web page fails, the strategy falls back to the native banner.
     */
    fun onBannerErrorState() {
        strategy.navigateToNativeDynamicBanner()
    }

    /**
     * Precondition: state must already be BannerContent. If it is Idle or Error, the cast throws
     * ClassCastException.
     */
    fun onBannerReadyState() {
        val url = (_state.value as HtmlDynamicBannerStateUi.BannerContent).url
        htmlBannersInteractor.setUrlPrecached(url)
    }

    /**
     * Stores the id that later close, back and purchase tracking use. It also sets isSubsScreen,
     * which changes what back does on the onboarding placement.
     */
    fun onBannerShown(bannerId: String) {
        this.bannerId = bannerId
        this.isSubsScreen = true
        bannerTrackerInteractor.trackBannerShown(bannerId, args.placementId.toAnalytic())
    }

    /**
     * The buy request is debounced. On FAILURE an alert is shown. A successful purchase is handled
     * by the purchase collectors started in init, not here.
     */
    fun onBuyProductClicked(productId: String) {
        onSafeClick {
            viewModelScope.launch {
                val result = buyProductUseCase(productId)
                if (result == IBuyProductUseCase.BuyResult.FAILURE) {
                    showAlertMessageDialog(AlertMessageUi.SignInGooglePlayBySubscription)
                }
            }
        }
    }

    /**
     * The stored bannerId is replaced only when one was already set. The GDPR check and the
     * onboarding tracking both use the values passed in.
     */
    fun onOnboardingShown(bannerId: String, type: String, step: String) {
        if (this.bannerId.isNotEmpty()) {
            this.bannerId = bannerId
        }
        userWasLookedGdprScreen(step)
        bannerTrackerInteractor.trackOnboardingScreenDisplayed(bannerId, type, step)
    }

    fun onOpenSomeUrl(url: String) {
        navigateOpenUrl(url)
    }

    // wrong event name was sent so we can't handle it
    fun onUnknownEvent(eventName: String) {
        Timber.d(eventName)
    }

    /**
     * Cancels any load still running, so an older result cannot overwrite the state after a newer
     * request. A null URL becomes an Error state with a fixed message.
     */
    internal fun resetBannerUrl() {
        job?.cancel()
        job = viewModelScope.launch {
            val url = strategy.getBannerUrl()
            _state.value = if (url != null) {
                HtmlDynamicBannerStateUi.BannerContent(url)
            } else {
                HtmlDynamicBannerStateUi.Error("banner url is null")
            }
        }
    }

    /**
     * Fills prices into subscriptions first and then in-apps, and emits a copy of data that
     * carries the updated lists. If nothing is collecting events when the emit happens, the update
     * is lost.
     */
    fun updateInjectData(data: InjectData) {
        viewModelScope.launch {
            val subscriptionsWithPrices = updateInjectDataOptions(data.subscriptions)
            val inAppsWithPrices = updateInjectDataOptions(data.inapps)

            val newData = data.copy(
                subscriptions = subscriptionsWithPrices,
                inapps = inAppsWithPrices,
            )

            _events.emit(HtmlDynamicBannerEventUi.InjectDataUpdated(newData))
        }
    }

    /**
     * Turns each boolean into DARK or LIGHT and sends the request with enqueue set to true.
     */
    fun updateSystemBarsForBanner(data: WebViewSystemBarsData) {
        val style = RequestedSystemBarsStyle(
            status = if (data.isDarkStatusBar) SystemBarStyle.DARK else SystemBarStyle.LIGHT,
            navigation = if (data.isDarkNavigationBar) SystemBarStyle.DARK else SystemBarStyle.LIGHT,
            enqueue = true,
        )
        screenNavigationStatusBarTracker.requestSystemBarsStyle(style)
    }

    /**
     * Used for the pro placements. The URL comes from the pro field of the banner config, and back
     * is tracked as a BACK close.
     */
    inner class PremDynamicBannerStrategy(
        private val result: ProResult? = null,
    ) : IHtmlStrategy {

        override suspend fun getBannerUrl(): String? {
            return htmlBannersInteractor.getBannerUrlWithLangOrNull { it.pro }
        }

        /**
         * Opens the native banner with the same placement and the flag true. It pops
         * htmlDynamicBannerFragment inclusively, so back does not return to the HTML banner.
         */
        override fun navigateToNativeDynamicBanner() {
            navigateTo(
                actionId = R.id.action_global_to_dynamic_banner,
                args = DynamicBannerArg.buildArgs(args.placementId.toNativeDynamicBannerPlacementId(), true),
                popUpToId = R.id.htmlDynamicBannerFragment,
                popUpInclusive = true,
            )
        }

        override fun closeBanner() {
            navigateBack()
        }

        override fun closeBannerAfterPurchase() {
            if (result != null) {
                navigateBackWithResult(FragmentResult.Key.BannerProResult, result)
            } else {
                navigateBack()
            }
        }

        override fun onBackPressed() {
            navigateBackWithTracking()
        }
    }

    /**
     * Every exit returns a LimitResult under BannerLimitResult. withNextStep picks the NextStep
     * variant when true and the Simple variant when false, for both cancel and purchase.
     */
    inner class LimitsDynamicBannerStrategy(
        private val withNextStep: Boolean,
    ) : IHtmlStrategy {

        override suspend fun getBannerUrl(): String? {
            return htmlBannersInteractor.getBannerUrlWithLangOrNull { it.limits }
        }

        override fun navigateToNativeDynamicBanner() {
            navigateTo(
                actionId = R.id.action_global_to_dynamic_banner,
                args = DynamicBannerArg.buildArgs(args.placementId.toNativeDynamicBannerPlacementId(), true),
                popUpToId = R.id.htmlDynamicBannerFragment,
                popUpInclusive = true,
            )
        }

        override fun closeBanner() {
            val result: LimitResult = when (withNextStep) {
                true -> LimitResult.Canceled.NextStep
                else -> LimitResult.Canceled.Simple
            }
            navigateBackWithResult(FragmentResult.Key.BannerLimitResult, result)
        }

        override fun closeBannerAfterPurchase() {
            val result: LimitResult = when (withNextStep) {
                true -> LimitResult.SuccessPurchase.NextStep
                else -> LimitResult.SuccessPurchase.Simple
            }
            navigateBackWithResult(FragmentResult.Key.BannerLimitResult, result)
        }

        /**
         * Returns the same Canceled value as closeBanner, but first tracks a BACK close.
         */
        override fun onBackPressed() {
            val result: LimitResult = when (withNextStep) {
                true -> LimitResult.Canceled.NextStep
                else -> LimitResult.Canceled.Simple
            }
            navigateBackWithResultWithTracking(FragmentResult.Key.BannerLimitResult, result)
        }
    }

    /**
     * The URL comes from the onboarding field. Close and purchase both await
     * markOnboardingAsShownUseCase before navigating back, so the pop happens only after the use
     * case returns.
     */
    inner class OnboardingDynamicBannerStrategy : IHtmlStrategy {
        override suspend fun getBannerUrl(): String? {
            return htmlBannersInteractor.getBannerUrlWithLangOrNull { it.onboarding }
        }

        /**
         * Pops back to mainFragment without passing popUpInclusive, and always opens the native
         * banner with the ONBOARDING placement.
         */
        override fun navigateToNativeDynamicBanner() {
            navigateTo(
                actionId = R.id.action_global_to_dynamic_banner,
                args = DynamicBannerArg.buildArgs(DynamicBannerArg.PlacementId.ONBOARDING),
                popUpToId = R.id.mainFragment,
            )
        }

        override fun closeBanner() {
            viewModelScope.launch {
                markOnboardingAsShownUseCase()
                navigateBack()
            }
        }

        override fun closeBannerAfterPurchase() {
            viewModelScope.launch {
                markOnboardingAsShownUseCase()
                navigateBack()
            }
        }

        /**
         * Before onBannerShown has run, back hides the app instead of leaving onboarding. After it
         * has run, back marks onboarding as shown and then leaves with BACK tracking.
         */
        override fun onBackPressed() {
            if (isSubsScreen) {
                viewModelScope.launch {
                    markOnboardingAsShownUseCase()
                    navigateBackWithTracking()
                }
            } else {
                navigateAppHide()
            }
        }
    }

    private companion object {
        const val MILLIS_IN_SECOND = 1000L
    }
}
