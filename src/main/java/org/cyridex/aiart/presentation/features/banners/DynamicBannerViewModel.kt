/*
 * Drives a paywall banner screen that shows one page built from the banner type and product data,
 * starts purchases, and reports close and purchase analytics. The placement argument picks a
 * Strategy once, and that choice decides how the banner type is fetched and how back, close and
 * post-purchase exits navigate. The banner type loads once into an eager StateFlow. Init waits for
 * it, then starts the purchase and navigation collectors and builds the first page. Selection
 * toggles and lifecycle resumes rebuild the page through updateBannerUi, which reads the loaded
 * type with requireNotNull, so it relies on that type being present.
 */
package org.cyridex.aiart.presentation.features.banners

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import kotlin.properties.Delegates
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.cyridex.aiart.interactors.interactors.IDynamicSubscriptionInteractor
import org.cyridex.aiart.interactors.interactors.ILinkInteractor
import org.cyridex.aiart.interactors.interactors.IPremiumInteractor
import org.cyridex.aiart.interactors.interactors.analytics.IBannerEventsTrackerInteractor
import org.cyridex.aiart.interactors.navigation.IScreenNavigationStatusBarTracker
import org.cyridex.aiart.interactors.navigation.IScreenNavigationTracker
import org.cyridex.aiart.interactors.navigation.RequestedSystemBarsStyle
import org.cyridex.aiart.interactors.navigation.ScreenType
import org.cyridex.aiart.interactors.navigation.SystemBarStyle
import org.cyridex.aiart.models.LimitResult
import org.cyridex.aiart.models.ProResult
import org.cyridex.aiart.models.billing.BannerType
import org.cyridex.aiart.models.billing.DynamicBannerData
import org.cyridex.aiart.models.billing.ProductInfo
import org.cyridex.aiart.models.billing.PurchaseInfo
import org.cyridex.aiart.presentation.core.BaseViewModel
import org.cyridex.aiart.presentation.core.dialogs.model.AlertMessageUi
import org.cyridex.aiart.presentation.core.global_args.DynamicBannerArg
import org.cyridex.aiart.presentation.core.navigation.FragmentResult
import org.cyridex.aiart.presentation.features.banners.model.BannerPageUi
import org.cyridex.aiart.presentation.features.banners.model.PayVideoUi
import org.cyridex.aiart.presentation.features.banners.model.buildBannerInAppUi
import org.cyridex.aiart.presentation.features.banners.model.buildBannerSubsUi
import org.cyridex.aiart.presentation.features.banners.model.buildInAppBannerPage
import org.cyridex.aiart.presentation.features.banners.model.buildBannerSubsPage
import org.cyridex.aiart.presentation.features.banners.model.toAnalytic
import org.cyridex.aiart.usecases.cases.IGetOnboardingIsCompletedUseCase
import org.cyridex.aiart.usecases.cases.IMarkOnboardingAsShownUseCase
import org.cyridex.aiart.usecases.cases.billing.IBuyProductUseCase
import org.cyridex.aiart.usecases.cases.billing.ICollectPurchaseLifetimeUseCase
import org.cyridex.aiart.usecases.cases.billing.ICollectPurchaseSomeProductUseCase
import org.cyridex.aiart.usecases.cases.billing.ICollectPurchaseSubscriptionUseCase
import org.cyridex.aiart.usecases.cases.billing.IGetBannerDataByInAppBannerTypeUseCase
import org.cyridex.aiart.usecases.cases.billing.IGetBannerDataBySubsBannerTypeUseCase
import org.cyridex.aiart.usecases.cases.billing.IGetDefaultTrialSelectedBySubsBannerTypeUseCase

/**
 * Also acts as a LifecycleEventObserver, so it only reacts to resume events once something
 * registers it with a lifecycle.
 */
class DynamicBannerViewModel(
    private val args: DynamicBannerArg,
    private val premiumInteractor: IPremiumInteractor,
    private val dynamicSubscriptionInteractor: IDynamicSubscriptionInteractor,
    private val linkInteractor: ILinkInteractor,
    private val bannerTrackerInteractor: IBannerEventsTrackerInteractor,
    private val getDefaultDataBySubsBannerTypeUseCase: IGetBannerDataBySubsBannerTypeUseCase,
    private val getDefaultDataByInAppTypeUseCase: IGetBannerDataByInAppBannerTypeUseCase,
    private val isDefaultTrialSelectedBySubsBannerTypeUseCase: IGetDefaultTrialSelectedBySubsBannerTypeUseCase,
    private val buyProductUseCase: IBuyProductUseCase,
    private val collectPurchaseSubscriptionUseCase: ICollectPurchaseSubscriptionUseCase,
    private val collectPurchaseLifetimeUseCase: ICollectPurchaseLifetimeUseCase,
    private val collectPurchaseSomeProductUseCase: ICollectPurchaseSomeProductUseCase,
    private val getOnboardingIsCompletedUseCase: IGetOnboardingIsCompletedUseCase,
    internal val markOnboardingAsShownUseCase: IMarkOnboardingAsShownUseCase,
    private val screenNavigationStatusBarTracker: IScreenNavigationStatusBarTracker,
    private val trackerScreenNavigation: IScreenNavigationTracker,
) : BaseViewModel(), LifecycleEventObserver {
    /**
     * Fixed for the ViewModel's lifetime. For example, LIMIT_GENERATION maps to
     * FromLimitStrategy(true), so closing without buying reports LimitResult.Canceled.NextStep.
     */
    private val strategy: Strategy = when (args.placementId) {
        DynamicBannerArg.PlacementId.ONBOARDING -> FromOnboardingStrategy()
        DynamicBannerArg.PlacementId.LIMIT_GENERATION -> FromLimitStrategy(true)
        DynamicBannerArg.PlacementId.LIMIT_GENERATION_BTN_CLICKED -> FromLimitStrategy(false)

        // These placements close with a plain back navigation even after a purchase, because no
        // ProResult is passed.
        DynamicBannerArg.PlacementId.PRO_TAP,
        DynamicBannerArg.PlacementId.AD_BANNER,
        DynamicBannerArg.PlacementId.GENERATE_PAID_STYLES,
        DynamicBannerArg.PlacementId.PREVIEW_PAID_STYLES,
        DynamicBannerArg.PlacementId.SELFIE_PRO_TAP,
        -> PremDynamicSubscriptionStrategy()

        // After a purchase these placements send ProResult.New back through BannerProResult.
        DynamicBannerArg.PlacementId.NO_REWARDED,
        DynamicBannerArg.PlacementId.SELFIE_TRY_ALSO,
        DynamicBannerArg.PlacementId.REMOVE_ADS,
        -> PremDynamicSubscriptionStrategy(ProResult.New)

        // After a purchase these placements send ProResult.WithSaveOldResult back so the caller
        // can tell this case apart.
        DynamicBannerArg.PlacementId.ADDITIONAL_RESULTS,
        DynamicBannerArg.PlacementId.WATERMARK_OFF,
        -> PremDynamicSubscriptionStrategy(ProResult.WithSaveOldResult)
    }

    /**
     * Eagerly started, so the strategy query runs as soon as the ViewModel is created. The value
     * stays null until the first emission and then holds that single banner type.
     */
    private val currentlyAvailableBannerTypeFlow: StateFlow<BannerType?> = flow {
        emit(strategy.getBannerType())
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Holds at most one page, because updateBannerUi replaces the list with a single-element list.
     */
    private val _pages = MutableStateFlow<List<BannerPageUi>>(emptyList())
    val pages: StateFlow<List<BannerPageUi>> = _pages.asStateFlow()

    /**
     * Starts at 0, and collectActivePage tracks a banner view for each distinct index.
     */
    private val _activePageIndex = MutableStateFlow(0)
    val activePageIndex: StateFlow<Int> = _activePageIndex.asStateFlow()

    private val _showLoading = MutableSharedFlow<Boolean>()
    val showLoading: SharedFlow<Boolean> = _showLoading.asSharedFlow()

    /**
     * A MutableSharedFlow with no replay, so an emission reaches only subscribers collecting at
     * that moment.
     */
    private val allowListenState = MutableSharedFlow<Unit>()

    /**
     * Only read by isFromResult and written by proceedAfterPurchase.
     */
    private var backToScreenName = ScreenType.UNKNOWN
    /**
     * Kept current by collectPrevScreen once the collectors start in init.
     */
    internal var prevScreenName = ScreenType.UNKNOWN
    private val screensResults = emptyList<ScreenType>()
    /**
     * Starts at -1 so that the initial index 0 counts as new and is tracked.
     */
    private var lastTrackedPageIndex = -1

    /**
     * Every exit reports through BannerLimitResult. withNextStep picks the NextStep or the Simple
     * variant of each result.
     */
    inner class FromLimitStrategy(
        private val withNextStep: Boolean,
    ) : Strategy {
        override suspend fun getBannerType(): BannerType {
            return dynamicSubscriptionInteractor.getBannerTypeByLimit()
        }

        override fun onBackPressed() {
            navigateBackWithResult(
                FragmentResult.Key.BannerLimitResult,
                if (withNextStep) {
                    LimitResult.Canceled.NextStep
                } else {
                    LimitResult.Canceled.Simple
                },
            )
        }

        override fun closeBanner() {
            navigateBackWithResult(
                FragmentResult.Key.BannerLimitResult,
                if (withNextStep) {
                    LimitResult.Canceled.NextStep
                } else {
                    LimitResult.Canceled.Simple
                },
            )
        }

        /**
         * A successful purchase reports the SuccessPurchase variant, so the caller can tell it
         * apart from a cancel.
         */
        override fun closeBannerAfterPurchase() {
            navigateBackWithResult(
                FragmentResult.Key.BannerLimitResult,
                if (withNextStep) {
                    LimitResult.SuccessPurchase.NextStep
                } else {
                    LimitResult.SuccessPurchase.Simple
                },
            )
        }
    }

    /**
     * Back and close navigate back with no result. Only a completed purchase can return the
     * optional ProResult.
     */
    inner class PremDynamicSubscriptionStrategy(
        private val result: ProResult? = null,
    ) : Strategy {
        override suspend fun getBannerType(): BannerType {
            return dynamicSubscriptionInteractor.getBannerTypeByPrem()
        }

        override fun onBackPressed() {
            navigateBack()
        }

        override fun closeBanner() {
            navigateBack()
        }

        override fun closeBannerAfterPurchase() {
            // If result is null, the elvis branch falls back to a plain navigateBack.
            result
                ?.let { navigateBackWithResult(FragmentResult.Key.BannerProResult, it) }
                ?: navigateBack()
        }
    }

    /**
     * The onboarding exits record that onboarding was shown when the user closes the banner or
     * buys, but not on back press.
     */
    inner class FromOnboardingStrategy : Strategy {
        override suspend fun getBannerType(): BannerType {
            return dynamicSubscriptionInteractor.getBannerTypeByOnboarding()
        }

        override fun onBackPressed() {
            // The BACK close is only tracked if the banner type has already loaded. Otherwise
            // navigation still happens without an event.
            currentlyAvailableBannerTypeFlow.value?.let { type ->
                bannerTrackerInteractor.trackBannerClosedByUser(
                    bannerId = type.code,
                    placementId = args.placementId.toAnalytic(),
                    type = IBannerEventsTrackerInteractor.ButtonType.BACK,
                )
            }
            navigateBack()
        }

        override fun closeBanner() {
            // Marking runs in a launched coroutine, so navigateBack on the next line does not wait
            // for it.
            viewModelScope.launch { markOnboardingAsShownUseCase() }
            navigateBack()
        }

        override fun closeBannerAfterPurchase() {
            viewModelScope.launch { markOnboardingAsShownUseCase() }
            navigateBack()
        }
    }

    /**
     * Hides the placement-specific behaviour: where the banner type comes from and what each way
     * of leaving the screen sends back.
     */
    interface Strategy {
        suspend fun getBannerType(): BannerType
        fun onBackPressed()
        fun closeBanner()
        fun closeBannerAfterPurchase()
    }

    /**
     * Delegates.observable calls onChange on every assignment, even when the value is the same,
     * and each call starts a full page rebuild.
     */
    private var playVideoUi: PayVideoUi? by Delegates.observable(
        initialValue = null,
        onChange = { p0, oldValue, newValue -> updateBannerUi() },
    )

    /**
     * For subscription banners this flag picks the data variant in getActiveDynamicBannerData and
     * the product in onContinueClicked. Each change rebuilds the page.
     */
    var isTrialSelected by Delegates.observable(
        initialValue = false,
        onChange = { p0, oldValue, newValue ->
            updateBannerUi()
        },
    )

    /**
     * Picks the weekly product over the yearly or lifetime one in onContinueClicked, and is passed
     * to the subscription UI builder.
     */
    var isWeaklySubsSelected by Delegates.observable(
        initialValue = false,
        onChange = { p0, oldValue, newValue ->
            updateBannerUi()
        },
    )

    init {
        viewModelScope.launch {
            // Suspends until the eager flow has produced a type, so the steps below can rely on
            // getCurrentlyAvailableBannerType.
            val type = currentlyAvailableBannerTypeFlow
                .filterNotNull()
                .first()
            requestSystemBarsStyle(type)
            // Assigning here already triggers an observable rebuild, so together with the explicit
            // call below two rebuilds can be in flight.
            isTrialSelected = if (type is BannerType.SubsBanner) {
                isDefaultTrialSelectedBySubsBannerTypeUseCase(type)
            } else {
                false
            }
            // Collectors start only after the type is known, because the purchase handlers and
            // page tracking read it with requireNotNull.
            collectFlows()
            updateBannerUi()
        }
    }

    private fun collectActivePage() {
        viewModelScope.launch {
            // StateFlow replays its current value to a new collector, so the initial page is
            // tracked at once without a separate call.
            activePageIndex.collect {
                trackPageView()
            }
        }
    }

    private fun collectFlows() {
        collectPrevScreen()
        collectActivePage()
        collectPurchaseSubscriptionState()
        collectPurchaseLifetimeState()
        collectPurchaseSomeProductState()
    }

    private fun collectPrevScreen() {
        viewModelScope.launch {
            // Keeps the latest previous screen type for proceedAfterPurchase to inspect.
            trackerScreenNavigation.prevScreenFlow.collect {
                prevScreenName = it.type
            }
        }
    }

    private fun collectPurchaseLifetimeState() {
        viewModelScope.launch {
            collectPurchaseLifetimeUseCase().collect {
                // Closes the banner through the strategy first, then records the purchase
                // analytics for the emitted PurchaseInfo.
                proceedAfterPurchase()
                trackProductInAppPurchased(it)
            }
        }
    }

    private fun collectPurchaseSomeProductState() {
        viewModelScope.launch {
            // Handled the same way as lifetime purchases: the banner closes and the purchase is
            // tracked as an in-app product.
            collectPurchaseSomeProductUseCase().collect {
                proceedAfterPurchase()
                trackProductInAppPurchased(it)
            }
        }
    }

    private fun collectPurchaseSubscriptionState() {
        viewModelScope.launch {
            collectPurchaseSubscriptionUseCase().collect {
                // Subscription purchases use the subscription tracking event instead of the in-app
                // one.
                proceedAfterPurchase()
                trackProductSubsPurchased(it)
            }
        }
    }

    private suspend fun getActiveDynamicBannerData(): DynamicBannerData {
        // The when covers both banner kinds with no else, so the result always matches the loaded
        // type's kind.
        return when (val type = getCurrentlyAvailableBannerType()) {
            is BannerType.InAppBanner -> {
                getDefaultDataByInAppTypeUseCase(type)
            }

            is BannerType.SubsBanner -> {
                // For subscription banners the data depends on the current trial selection, so
                // toggling isTrialSelected can change the products returned.
                getDefaultDataBySubsBannerTypeUseCase(
                    type,
                    isTrialSelected,
                )
            }
        }
    }

    /**
     * Throws IllegalArgumentException if it is called before the banner type has loaded.
     */
    private fun getCurrentlyAvailableBannerType(): BannerType = requireNotNull(currentlyAvailableBannerTypeFlow.value)

    private fun isFromResult(): Boolean {
        return backToScreenName == ScreenType.GENERATION_RESULT
    }

    private suspend fun launchPurchaseFlow(productInfo: ProductInfo) {
        // Only an explicit FAILURE shows the sign-in alert. A successful purchase is handled by
        // the purchase collectors rather than here.
        if (buyProductUseCase(productInfo.productId) == IBuyProductUseCase.BuyResult.FAILURE) {
            showAlertMessageDialog(AlertMessageUi.SignInGooglePlayBySubscription)
        }
    }

    internal fun proceedAfterPurchase() {
        // Remembers the previous screen as the return target only when it is in screensResults.
        // The strategy then performs the actual exit.
        if (prevScreenName in screensResults) {
            backToScreenName = prevScreenName
        }
        strategy.closeBannerAfterPurchase()
    }

    private fun requestSystemBarsStyle(bannerType: BannerType) {
        val requestedStyle = when (bannerType) {
            // Only this banner type asks for dark status and navigation bars. Every other type
            // leaves the current style untouched.
            BannerType.SelectiveBanner.Banner046 -> {
                RequestedSystemBarsStyle(
                    status = SystemBarStyle.DARK,
                    navigation = SystemBarStyle.DARK,
                )
            }

            else -> {
                null
            }
        }

        requestedStyle?.let { screenNavigationStatusBarTracker.requestSystemBarsStyle(it) }
    }

    private suspend fun trackBannerShown() {
        val type = getCurrentlyAvailableBannerType().code
        val data = getActiveDynamicBannerData()
        // Default data placeholders always count as having a trial and in-app data never does.
        // Only real subscription data reports its own hasTrial flag.
        val hasFreeTrial = when (data) {
            is DynamicBannerData.InApps.DefaultOneProduct,
            is DynamicBannerData.InApps.RealOneProduct,
            -> false

            is DynamicBannerData.SubsBanner.DefaultSelective,
            is DynamicBannerData.SubsBanner.DefaultSelectiveWithLifeTime,
            -> true

            is DynamicBannerData.SubsBanner.RealSelective -> {
                data.hasTrial
            }

            is DynamicBannerData.SubsBanner.RealSelectiveWithLifeTime -> {
                data.hasTrial
            }
        }
        bannerTrackerInteractor.trackBannerShown(
            bannerId = type,
            placementId = args.placementId.toAnalytic(),
            hasTrialInBannerData = hasFreeTrial,
        )
    }

    internal fun trackPageView() {
        // Deduplicates by index. For example, the sequence 0, 0, 1 produces two shown events, for
        // 0 and for 1.
        if (lastTrackedPageIndex == activePageIndex.value) return
        lastTrackedPageIndex = activePageIndex.value

        // trackBannerShown reloads the banner data, so it runs in its own coroutine instead of
        // blocking the caller.
        viewModelScope.launch {
            trackBannerShown()
        }
    }

    internal suspend fun trackProductInAppPurchased(purchaseInfo: PurchaseInfo) {
        val type = getCurrentlyAvailableBannerType().code
        bannerTrackerInteractor.trackProductInAppPurchased(
            bannerId = type,
            placementId = args.placementId.toAnalytic(),
            purchaseInfo = purchaseInfo,
        )
    }

    internal suspend fun trackProductSubsPurchased(purchaseInfo: PurchaseInfo) {
        val type = getCurrentlyAvailableBannerType().code
        bannerTrackerInteractor.trackProductSubsPurchased(
            bannerId = type,
            placementId = args.placementId.toAnalytic(),
            purchaseInfo = purchaseInfo,
        )
    }

    internal fun updateBannerUi() {
        viewModelScope.launch {
            // The left or onboarding button shows while onboarding is not yet completed.
            val isLeftButtonVisible = !getOnboardingIsCompletedUseCase()

            val data = getActiveDynamicBannerData()
            val bannerType = getCurrentlyAvailableBannerType()

            // A page is built only when the data kind and the type kind agree. Otherwise the
            // result is null and the pages keep their previous value.
            val bannerPage: BannerPageUi? = when {
                data is DynamicBannerData.SubsBanner && bannerType is BannerType.SubsBanner -> {
                    val subsBannerUi = buildBannerSubsUi(
                        subsBannerData = data,
                        subsBannerType = bannerType,
                        isTrialSelected = isTrialSelected,
                        isWeeklySelected = isWeaklySubsSelected,
                    )
                    buildBannerSubsPage(
                        typeSubs = bannerType,
                        subData = subsBannerUi,
                        isOnboarding = isLeftButtonVisible,
                        isBtnCloseRight = true,
                    )
                }
                data is DynamicBannerData.InApps && bannerType is BannerType.InAppBanner -> {
                    val inAppBannerUi = buildBannerInAppUi(
                        inAppBannerData = data,
                        inAppBannerType = bannerType,
                        playVideoUi = playVideoUi,
                    )
                    buildInAppBannerPage(
                        inApp = bannerType,
                        inAppData = inAppBannerUi,
                    )
                }
                else -> {
                    null
                }
            }

            bannerPage?.let {
                // Replaces the whole list, so the pager always holds exactly the latest single
                // page.
                _pages.value = listOf(bannerPage)
            }
        }
    }

    fun onActivePageChanged(pageIndex: Int) {
        _activePageIndex.value = pageIndex
    }

    override fun onBackPressed() {
        strategy.onBackPressed()
    }

    fun onBannerCloseClicked() {
        // The close is tracked as a UI button before the strategy runs, which differs from the
        // BACK type used for back presses in onboarding.
        bannerTrackerInteractor.trackBannerClosedByUser(
            bannerId = getCurrentlyAvailableBannerType().code,
            placementId = args.placementId.toAnalytic(),
            type = IBannerEventsTrackerInteractor.ButtonType.UI,
        )
        strategy.closeBanner()
    }

    fun onBtnCancelAnytimeClicked() {
        navigateOpenUrlInApp(linkInteractor.playStoreSubscriptionsLink)
    }

    fun onBtnPrivacyPolicyClicked() {
        navigateOpenUrlInApp(linkInteractor.privacyLink)
    }

    fun onBtnTermsOfUseClicked() {
        navigateOpenUrlInApp(linkInteractor.termsLink)
    }

    fun onContinueClicked() {
        viewModelScope.launch {
            // The data is reloaded on each click, so the current trial selection decides which
            // subscription variant is used.
            val data = getActiveDynamicBannerData()

            when {
                // Checked first: a premium user on a subscription banner just leaves through the
                // post-purchase path without buying. In-app banners go on to the purchase branches
                // even for premium users.
                premiumInteractor.isPremium() && data is DynamicBannerData.SubsBanner -> {
                    strategy.closeBannerAfterPurchase()
                }
                // Default data has no real store products behind it, so the sign-in alert is shown
                // instead of a purchase.
                data is DynamicBannerData.SubsBanner.DefaultSelective ||
                    data is DynamicBannerData.SubsBanner.DefaultSelectiveWithLifeTime ||
                    data is DynamicBannerData.InApps.DefaultOneProduct
                -> {
                    showAlertMessageDialog(AlertMessageUi.SignInGooglePlayBySubscription)
                }

                data is DynamicBannerData.SubsBanner.RealSelective -> {
                    // For example, trial and weekly both selected buys weeklyInfoTrial, weekly
                    // alone buys weeklyInfo, and any case without weekly buys yearlyInfo, whatever
                    // the trial flag is.
                    val targetProduct = when {
                        isTrialSelected && isWeaklySubsSelected -> data.weeklyInfoTrial
                        isWeaklySubsSelected -> data.weeklyInfo
                        else -> data.yearlyInfo
                    }
                    launchPurchaseFlow(targetProduct)
                }
                data is DynamicBannerData.SubsBanner.RealSelectiveWithLifeTime -> {
                    // This variant has no trial product, so only the weekly flag decides between
                    // weekly and lifetime.
                    if (isWeaklySubsSelected) {
                        launchPurchaseFlow(data.weeklyInfo)
                    } else {
                        launchPurchaseFlow(data.lifetimeInfo)
                    }
                }
                data is DynamicBannerData.InApps.RealOneProduct -> {
                    launchPurchaseFlow(data.productInfo)
                }
            }
        }
    }

    /**
     * Only ON_RESUME is acted on. The null check keeps a resume that arrives before the type loads
     * from reaching requireNotNull.
     */
    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event,
    ) {
        // Rebuilds the page on every resume once the banner type has loaded. The onboarding flag
        // and product data may have changed while the screen was away.
        if (event == Lifecycle.Event.ON_RESUME && currentlyAvailableBannerTypeFlow.value != null) {
            updateBannerUi()
        }
    }

    fun onWatchClicked() {
        viewModelScope.launch {
            // Launched because emit suspends, and it delivers Unit only to collectors subscribed
            // at that moment.
            allowListenState.emit(Unit)
        }
    }
}
