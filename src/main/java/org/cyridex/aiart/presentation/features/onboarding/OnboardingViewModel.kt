/*
 * Drives a five-page onboarding pager: it fills the pages from loaded images, keeps the current
 * page index in a flow, and picks the action button and the exit path. At start it requests dark
 * system bars and builds the pages in one coroutine, while a second coroutine watches the position
 * and, for each new page, sends an analytics event and updates the button. Continue advances one
 * page at a time. From the last page, or when loading completes, premium users have onboarding
 * marked as shown and go back, and everyone else goes to the dynamic banner.
 */
package org.cyridex.aiart.presentation.features.onboarding

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.cyridex.aiart.interactors.interactors.IGdprInteractor
import org.cyridex.aiart.interactors.interactors.ILinkInteractor
import org.cyridex.aiart.interactors.interactors.IPremiumInteractor
import org.cyridex.aiart.interactors.interactors.analytics.IBannerEventsTrackerInteractor
import org.cyridex.aiart.interactors.navigation.IScreenNavigationStatusBarTracker
import org.cyridex.aiart.interactors.navigation.RequestedSystemBarsStyle
import org.cyridex.aiart.interactors.navigation.SystemBarStyle
import org.cyridex.aiart.presentation.core.BaseViewModel
import org.cyridex.aiart.presentation.core.global_args.DynamicBannerArg
import org.cyridex.aiart.presentation.core.global_args.OnboardingArgs
import org.cyridex.aiart.presentation.uikit.util.ImageUi
import org.cyridex.aiart.usecases.cases.IGetOnboardingImagesUseCase
import org.cyridex.aiart.usecases.cases.IMarkOnboardingAsShownUseCase

class OnboardingViewModel(
    private val savedState: SavedStateHandle,
    private val args: OnboardingArgs,
    private val premiumInteractor: IPremiumInteractor,
    private val gdprInteractor: IGdprInteractor,
    private val linkInteractor: ILinkInteractor,
    private val bannerTrackerInteractor: IBannerEventsTrackerInteractor,
    private val getOnboardingImagesUseCase: IGetOnboardingImagesUseCase,
    private val markOnboardingAsShownUseCase: IMarkOnboardingAsShownUseCase,
    private val screenNavigationStatusBarTracker: IScreenNavigationStatusBarTracker,
) : BaseViewModel() {

    private val _pageState = MutableStateFlow<List<PageUi>>(emptyList())
    internal val pageState: StateFlow<List<PageUi>> = _pageState

    private val _btnState = MutableStateFlow<BtnStateUi>(BtnStateUi.Visible.GetStarted())
    internal val btnState: StateFlow<BtnStateUi> = _btnState

    /**
     * Resumes at the position saved under KEY_POSITION, or at page 0 (the GDPR page) when nothing
     * is saved.
     */
    private val _currentPosition = MutableStateFlow(
        savedState.get<Int>(KEY_POSITION) ?: PAGE_POSITION_GDPR,
    )
    val currentPosition: StateFlow<Int> = _currentPosition

    /**
     * Starts at -1 so that the first position seen, page 0 included, is always tracked.
     */
    private var lastTrackedPageIndex: Int = -1

    init {
        collectOnboardingPages()
        collectActivePage()
    }

    /**
     * Reads indices 0 to 3 of the image list, so a list with fewer than four images throws here.
     * Step5 reuses the fourth image.
     */
    private suspend fun buildOnboardingPages(): List<PageUi> {
        val list = getOnboardingImagesUseCase()
        return listOf(
            PageUi.Step1(
                image = ImageUi.ImageComplex(list[0]),
            ),
            PageUi.Step2(
                image = ImageUi.ImageComplex(list[1]),
            ),
            PageUi.Step3(
                image = ImageUi.ImageComplex(list[2]),
            ),
            PageUi.Step4(
                image = ImageUi.ImageComplex(list[3]),
                usersComments = PageUi.UserComment.build(),
            ),
            PageUi.Step5(
                image = ImageUi.ImageComplex(list[3]),
            ),
        )
    }

    private fun collectActivePage() {
        viewModelScope.launch {
            // A StateFlow hands its current value to a new collector at once, so the starting page
            // is tracked without any user action.
            _currentPosition.collect {
                trackPageView()
            }
        }
    }

    private fun collectOnboardingPages() {
        viewModelScope.launch {
            screenNavigationStatusBarTracker.requestSystemBarsStyle(
                RequestedSystemBarsStyle(SystemBarStyle.DARK),
            )

            // Until this emits, pageState holds an empty list.
            val state = buildOnboardingPages()
            _pageState.emit(state)
        }
    }

    private fun completeAndCloseOnboarding() {
        viewModelScope.launch {
            markOnboardingAsShownUseCase()
            navigateBack()
        }
    }

    private fun finishOnboarding() {
        // Clears the back stack up to the main screen before showing the Dynamic Banner
        navigateTo(
            R.id.action_global_to_dynamic_banner,
            DynamicBannerArg.buildArgs(DynamicBannerArg.PlacementId.ONBOARDING),
            R.id.mainFragment,
        )
    }

    private fun getBannerIdOnboarding(): String {
        // The when has one branch because Type has only the ONBOARDING case here; a new case would
        // need its own banner id.
        return when (args.type) {
            OnboardingArgs.Type.ONBOARDING -> BANNER_ID_ONBOARDING
        }
    }

    private fun isPremium() = premiumInteractor.isPremium()

    private fun trackPageView() {
        // Skips the event when the position is set again to the page already tracked.
        if (lastTrackedPageIndex == currentPosition.value) {
            return
        }

        lastTrackedPageIndex = currentPosition.value
        // The page number is sent 1-based, so index 2 is reported as "3".
        bannerTrackerInteractor.trackOnboardingScreenDisplayed(
            getBannerIdOnboarding(),
            "",
            (lastTrackedPageIndex + 1).toString(),
        )

        // Page 0 shows GetStarted, page 4 (the loading step) hides the button, and every other
        // page shows Continue.
        _btnState.value = when (currentPosition.value) {
            PAGE_POSITION_GDPR -> BtnStateUi.Visible.GetStarted()
            PAGE_POSITION_LOADING -> BtnStateUi.Invisible
            else -> BtnStateUi.Visible.Continue()
        }
    }

    override fun onBackPressed() {
        // Back hides the app instead of returning to the previous page.
        navigateAppHide()
    }

    fun onTermsOfUseClicked() {
        navigateOpenUrlInApp(linkInteractor.termsLink)
    }

    fun onPrivacyPolicyClicked() {
        navigateOpenUrlInApp(linkInteractor.privacyLink)
    }

    fun onBtnContinueClicked() {
        val size = pageState.value.size
        // The index is clamped to the last page, so reaching the end is detected when the clamp
        // stops movement: with 5 pages at index 4, min(5, 4) = 4 equals the current index, so
        // onboarding finishes.
        val nextPageIndex = minOf(currentPosition.value + 1, size - 1)
        val finishOnboarding = nextPageIndex == currentPosition.value

        // Any move past page 0 records that the GDPR page was seen.
        if (nextPageIndex > PAGE_POSITION_GDPR) {
            gdprInteractor.setGdprScreenWasLooked()
        }

        if (finishOnboarding && isPremium()) {
            completeAndCloseOnboarding()
        } else if (finishOnboarding) {
            finishOnboarding()
        } else {
            _currentPosition.value = minOf(currentPosition.value + 1, size - 1)
        }
    }

    /**
     * Leaves onboarding the same way as pressing Continue on the final page.
     */
    fun onLoadingComplete() {
        if (isPremium()) {
            completeAndCloseOnboarding()
        } else {
            finishOnboarding()
        }
    }

    /**
     * Lets the pager report swipes, and the collector then tracks the new page and updates the
     * button.
     */
    fun onUpdatePosition(position: Int) {
        _currentPosition.value = position
    }

    companion object {
        private const val KEY_POSITION = "KEY_POSITION"
        private const val PAGE_POSITION_GDPR = 0
        private const val PAGE_POSITION_LOADING = 4

        private const val BANNER_ID_ONBOARDING = "046_onb_emb"
    }
}
