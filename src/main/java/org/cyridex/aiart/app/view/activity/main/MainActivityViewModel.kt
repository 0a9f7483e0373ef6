/*
 * Coordinates the main activity's app-level flow: it holds back the setup-finished signal until
 * onboarding is in place, turns the current screen and any requested style into a system bars
 * style, and routes tab actions, shared images, shared text and deep links to navigation actions.
 * The init block starts four collectors in viewModelScope, and the activity's entry points launch
 * further coroutines. Most of these share the screen navigation tracker: its current-screen flow
 * drives the bar style and also holds routing until a screen of type MAIN is current. Routing
 * waits only when the call comes from activity creation, or always in the tab-action path.
 */
package org.cyridex.aiart.app.view.activity.main

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDestination
import deeplink.DeepLinkDestination
import deeplink.DeepLinkManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.cyridex.aiart.analytics.trackers.special.IMainScreenEventsTracker
import org.cyridex.aiart.analytics.trackers.special.INotificationEventsTracker
import org.cyridex.aiart.app.R
import org.cyridex.aiart.app.navigation.ScreenName
import org.cyridex.aiart.app.navigation.toScreenName
import org.cyridex.aiart.app.providers.INotificationProvider
import org.cyridex.aiart.app.utils.logger.INavigationRemoteLogger
import org.cyridex.aiart.interactors.interactors.IAppSessionInteractor
import org.cyridex.aiart.interactors.interactors.IGdprInteractor
import org.cyridex.aiart.interactors.interactors.IMainTabActionInteractor
import org.cyridex.aiart.interactors.interactors.IMandatoryEventsInteractor
import org.cyridex.aiart.interactors.interactors.INotificationAlarmInteractor
import org.cyridex.aiart.interactors.navigation.IScreenNavigationTracker
import org.cyridex.aiart.interactors.navigation.RequestedSystemBarsStyle
import org.cyridex.aiart.interactors.navigation.ScreenType
import org.cyridex.aiart.interactors.navigation.SystemBarStyle
import org.cyridex.aiart.interactors.navigation.SystemBarsStyle
import org.cyridex.aiart.models.GenerateInputPrompt
import org.cyridex.aiart.models.GenerationType
import org.cyridex.aiart.models.GenerationTypePrompt
import org.cyridex.aiart.models.ImageCropType
import org.cyridex.aiart.presentation.core.BaseViewModel
import org.cyridex.aiart.presentation.core.global_args.DynamicBannerArg
import org.cyridex.aiart.presentation.core.global_args.ImageCropArgs
import org.cyridex.aiart.presentation.core.global_args.InputPromptArgs
import org.cyridex.aiart.presentation.navigation.IFragmentNavigationCommandProvider
import org.cyridex.aiart.usecases.cases.image.ICopyImageFromUriUseCase

class MainActivityViewModel(
    private val notificationProvider: INotificationProvider,
    private val mandatoryEventsInteractor: IMandatoryEventsInteractor,
    private val mainTabActionInteractor: IMainTabActionInteractor,
    private val notificationAlarmInteractor: INotificationAlarmInteractor,
    private val appSessionInteractor: IAppSessionInteractor,
    private val gdprInteractor: IGdprInteractor,
    private val copyImageFromUriUseCase: ICopyImageFromUriUseCase,
    private val trackerScreenNavigation: IScreenNavigationTracker,
    private val notificationEventsTracker: INotificationEventsTracker,
    private val navigationRemoteLogger: INavigationRemoteLogger,
    private val trackerMainScreen: IMainScreenEventsTracker,
    private val deepLinkManager: DeepLinkManager,
) : BaseViewModel() {

    /**
     * Starts false. A true value is emitted only after any onboarding navigation and its delay, so
     * observers see setup finished only once onboarding has been started.
     */
    private val _isAppSetupFinished = MutableStateFlow(value = false)
    internal val isAppSetupFinished = _isAppSetupFinished.asStateFlow()

    /**
     * Holds the default SystemBarsStyle() until the combined screen flows first emit.
     */
    private val _systemBarsStyle = MutableStateFlow(value = SystemBarsStyle())
    val systemBarsStyle = _systemBarsStyle.asStateFlow()

    /**
     * Screens that get LIGHT bars when no style is requested; every other screen falls back to
     * DARK.
     */
    private val lightSystemBarsScreens = setOf(
        ScreenName.ONBOARDING,
        ScreenName.DYNAMIC_SUBSCRIPTION,
        ScreenName.HTML_DYNAMIC_SUBSCRIPTION,
    )

    /**
     * Each call launches its own coroutine, so a collector that suspends for a long time does not
     * hold up the others.
     */
    init {
        collectAppSetupFinished()
        collectMandatoryEvents()
        collectScreenStates()
        collectMainTabActions()
    }

    /** Opens the tab screen an action asks for (e.g. a tapped notification) once the main screen is up. */
    private fun collectMainTabActions() {
        viewModelScope.launch {
            mainTabActionInteractor.actionUpdates.collect { action ->
                val actionId = when (action) {
                    IMainTabActionInteractor.OpenTabAction.Generation -> R.id.action_main_tab_to_chat_generation
                    IMainTabActionInteractor.OpenTabAction.Avatars -> R.id.action_main_tab_to_avatars
                    IMainTabActionInteractor.OpenTabAction.Selfie -> R.id.action_main_tab_to_selfie_description
                    // None means there is nothing to open. It returns from this lambda only, so
                    // collection goes on and resetAction is not called.
                    IMainTabActionInteractor.OpenTabAction.None -> return@collect
                }
                // The action is cleared only after the wait and just before navigating. While the
                // wait lasts, no later action from this flow is handled.
                waitMainScreenDefaultInstalled()
                mainTabActionInteractor.resetAction()
                navigateTo(actionId = actionId)
            }
        }
    }

    private fun collectAppSetupFinished() {
        viewModelScope.launch {
            // A false value is emitted at once. A true value with onboarding completed is also
            // emitted at once. A true value with onboarding pending first navigates and then waits
            // 1000 ms.
            mandatoryEventsInteractor.isAppSetupFinished.collect { isSetupFinished ->
                // On first launch onboarding will be shown!
                if (isSetupFinished && !mandatoryEventsInteractor.isOnboardingCompleted()) {
                    navigateToOnboarding()
                    delay(DELAY_FOR_UI_TRANSACTION)
                }

                _isAppSetupFinished.emit(isSetupFinished)
            }
        }
    }

    private fun collectMandatoryEvents() {
        viewModelScope.launch {
            // Only events whose onboarding flag is true do anything. Each such event runs the
            // first-main-screen check and then calls doCollectAds.
            mandatoryEventsInteractor.events.collect { event ->
                if (event.isOnboardingCompleted) {
                    trackFirstMainScreenShown()
                    mandatoryEventsInteractor.doCollectAds()
                }
            }
        }
    }

    private fun collectScreenStates() {
        viewModelScope.launch {
            // combine emits only after both flows have emitted once, and then again whenever
            // either changes. The screen value is cast to ScreenName before use.
            combine(
                trackerScreenNavigation.nowScreenFlow,
                trackerScreenNavigation.nowScreenSystemBarsRequestedStyleFlow,
            ) { screenName, requestedSystemBarsStyle ->
                ScreenStates(screenName as ScreenName, requestedSystemBarsStyle)
            }
                .collect { (screenName, requestedSystemBarsStyle) ->
                    doUpdateStatusBarState(screenName, requestedSystemBarsStyle)
                }
        }
    }

    /**
     * A requested style wins and is copied field by field. Without one, the screen name picks a
     * single style for both bars. For example, ONBOARDING gives LIGHT bars with a transparent
     * navigation bar, and MAIN gives DARK bars with an opaque one.
     */
    private suspend fun doUpdateStatusBarState(
        screenName: ScreenName,
        requestedSystemBarsStyle: RequestedSystemBarsStyle?,
    ) {
        if (requestedSystemBarsStyle != null) {
            _systemBarsStyle.value = SystemBarsStyle(
                statusBar = requestedSystemBarsStyle.statusBar,
                navigationBar = requestedSystemBarsStyle.navigationBar,
                isTransparentNavigationBar = requestedSystemBarsStyle.isTransparentNavigationBar,
            )
            return
        }

        val systemBarsStyle = if (screenName in lightSystemBarsScreens) {
            SystemBarStyle.LIGHT
        } else {
            SystemBarStyle.DARK
        }

        _systemBarsStyle.value = SystemBarsStyle(
            statusBar = systemBarsStyle,
            navigationBar = systemBarsStyle,
            isTransparentNavigationBar = systemBarsStyle == SystemBarStyle.LIGHT,
        )
    }

    /**
     * The GDPR screen is marked as seen before navigating. mainFragment is passed as popUpToId.
     */
    private fun navigateToOnboarding() {
        gdprInteractor.setGdprScreenWasLooked()

        navigateTo(
            actionId = R.id.action_main_tab_to_html_onboarding,
            args = DynamicBannerArg.buildArgs(
                DynamicBannerArg.PlacementId.ONBOARDING,
            ),
            popUpToId = R.id.mainFragment,
        )
    }

    /**
     * The tracker fires only when getAndSetMainScreenShown returns false. Later calls that return
     * true track nothing.
     */
    private suspend fun trackFirstMainScreenShown() {
        val mainScreenWasShown = mandatoryEventsInteractor.getAndSetMainScreenShown()

        if (!mainScreenWasShown) {
            trackerMainScreen.trackMainScreenShown()
        }
    }

    /**
     * Waits 120 ms first, then suspends until the current screen has type MAIN. first returns at
     * once if that screen is already current. If MAIN never becomes current, the caller stays
     * suspended until viewModelScope is cancelled.
     */
    private suspend fun waitMainScreenDefaultInstalled() {
        delay(DELAY_FOR_RECEIVERS)
        // Suspend until the main screen becomes the current screen
        trackerScreenNavigation.nowScreenFlow.first { it.type == ScreenType.MAIN }
    }

    /**
     * A new session starts only when there is no saved state. The authorization token is refreshed
     * on every call.
     */
    fun onCreate(hasState: Boolean) {
        if (!hasState) appSessionInteractor.doLaunchNewSession()
        mandatoryEventsInteractor.updateAuthorizationToken()
    }

    /**
     * Only logs the exception. Nothing is retried or re-navigated.
     */
    fun onNavigationCommandsException(exception: IllegalArgumentException) {
        navigationRemoteLogger.logError(exception)
    }

    /**
     * Only records the action. collectMainTabActions does the navigation once the main screen is
     * current.
     */
    fun onOpenAvatars() {
        mainTabActionInteractor.actionOpenAvatars()
    }

    fun onOpenGenerate() {
        mainTabActionInteractor.actionOpenGeneration()
    }

    /**
     * A null destination is ignored; otherwise it is mapped to a screen name and tracked.
     */
    fun onDestinationChanged(destination: NavDestination?) {
        destination?.let { trackerScreenNavigation.trackScreen(it.toScreenName()) }
    }

    /**
     * One notification-open event is tracked per completed task, so 3 tasks give 3 events. The
     * same list is then marked as sent. With an empty list no event fires, but
     * markTasksAsSentToAnalytics is still called.
     */
    fun checkResumeAppAfterNotifications() {
        viewModelScope.launch {
            val tasks = notificationAlarmInteractor.getCompletedTasksForAnalytics()

            repeat(tasks.size) {
                notificationEventsTracker.trackNotificationOpenAfterLocal()
            }

            notificationAlarmInteractor.markTasksAsSentToAnalytics(tasks)
        }
    }

    fun cancelNotifications() {
        notificationProvider.cancelNotifications()
    }

    /**
     * Ignored until onboarding is completed. When copyImageFromUriUseCase returns null, nothing is
     * navigated. Otherwise the copy's absolute path goes to the crop screen.
     */
    fun onHandleImage(
        uri: Uri,
        fromCreate: Boolean,
    ) {
        viewModelScope.launch {
            if (!mandatoryEventsInteractor.isOnboardingCompleted()) return@launch

            if (fromCreate) {
                waitMainScreenDefaultInstalled()
            }

            val tempFile = copyImageFromUriUseCase(uri)
            if (tempFile != null) {
                navigateTo(
                    actionId = R.id.action_main_tab_to_image_crop,
                    args = ImageCropArgs.buildArgs(
                        cropType = ImageCropType.Generation,
                        tempImage = tempFile.absolutePath,
                        destination = ImageCropArgs.Destination.GENERATION,
                    ),
                )
            }
        }
    }

    /**
     * Ignored until onboarding is completed. The shared text becomes a POSITIVE prompt for
     * TEXT_TO_TEXT generation. fragment_main_tab is passed as popUpToId.
     */
    fun onHandleText(
        text: String,
        fromCreate: Boolean,
    ) {
        viewModelScope.launch {
            if (!mandatoryEventsInteractor.isOnboardingCompleted()) return@launch

            if (fromCreate) {
                waitMainScreenDefaultInstalled()
            }

            val args = InputPromptArgs.buildArgs(
                promptType = GenerationTypePrompt.POSITIVE,
                generationType = GenerationType.TEXT_TO_TEXT,
                generateInputPrompt = GenerateInputPrompt(null, text),
                destination = InputPromptArgs.Destination.GENERATION,
            )

            navigateTo(
                actionId = R.id.action_main_tab_to_input_prompt,
                popUpToId = R.id.fragment_main_tab,
                args = args,
            )
        }
    }

    /**
     * Unlike the image and text handlers, this path has no onboarding check. It also needs no path
     * match to reach the waiting step.
     */
    fun resolveDeepLink(
        uri: Uri,
        fromCreate: Boolean,
    ) {
        viewModelScope.launch {
            // A URI with no path segments resolves to UNKNOWN; only the first
            // segment picks the destination, later segments are ignored here.
            val token = uri.pathSegments.firstOrNull()
            // For example, a path of /avatars/step gives the token "avatars" and maps to AVATARS.
            val destination: DeepLinkDestination = when (token) {
                "main" -> DeepLinkDestination.MAIN
                "generate" -> DeepLinkDestination.CHAT_GENERATION
                "avatars" -> DeepLinkDestination.AVATARS
                "ai_baby" -> DeepLinkDestination.AI_BABY
                "selfie" -> DeepLinkDestination.SELFIE
                else -> DeepLinkDestination.UNKNOWN
            }

            // The wait happens before dispatch, even for an UNKNOWN destination that then does
            // nothing.
            if (fromCreate) {
                waitMainScreenDefaultInstalled()
            }

            when (destination) {
                // Each branch tracks its screen name before navigating, so tracking happens even
                // if onDestinationChanged later reports the same screen. MAIN uses the global
                // action, while the other branches use main-tab actions.
                DeepLinkDestination.MAIN -> {
                    trackerScreenNavigation.trackScreen(ScreenName.MAIN)
                    navigateTo(
                        actionId = R.id.action_global_main_tab,
                    )
                }

                DeepLinkDestination.CHAT_GENERATION -> {
                    trackerScreenNavigation.trackScreen(ScreenName.GENERATION_CHAT)
                    navigateTo(
                        actionId = R.id.action_main_tab_to_chat_generation,
                    )
                }

                DeepLinkDestination.SELFIE -> {
                    trackerScreenNavigation.trackScreen(ScreenName.SELFIE)
                    navigateTo(
                        actionId = R.id.action_main_tab_to_selfie_description,
                    )
                }

                DeepLinkDestination.AVATARS -> {
                    // Only AVATARS receives arguments. The whole URI, later segments included, is
                    // put under this bundle key.
                    val args = Bundle().apply {
                        putParcelable("bundle_extras_deeplink_step", uri)
                    }
                    trackerScreenNavigation.trackScreen(ScreenName.AVATARS)
                    navigateTo(
                        actionId = R.id.action_main_tab_to_avatars,
                        args = args,
                    )
                }

                DeepLinkDestination.AI_BABY -> {
                    trackerScreenNavigation.trackScreen(ScreenName.BABY_MAKER_OPTIONS)
                    navigateTo(
                        actionId = R.id.action_main_tab_to_baby_maker,
                    )
                }

                else -> Unit // UNKNOWN do nothing!
            }
        }
    }

    /**
     * Pairs the two combined values so the collector can destructure them in one step.
     */
    data class ScreenStates(
        val screenName: ScreenName,
        val requestedSystemBarsStyle: RequestedSystemBarsStyle?,
    )

    companion object {
        /**
         * Used before waiting for the main screen. Every wait adds at least 120 ms, even when the
         * main screen is already current.
         */
        private const val DELAY_FOR_RECEIVERS = 120L

        /**
         * Kept after onboarding navigation before true is emitted to isAppSetupFinished.
         */
        private const val DELAY_FOR_UI_TRANSACTION = 1000L
    }
}
