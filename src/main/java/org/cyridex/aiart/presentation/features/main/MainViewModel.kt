/*
 * Backs the main screen: it turns premium status and content-update status into always-current
 * flags, picks at most one startup dialog event, and turns taps into analytics calls plus
 * navigation. At construction, updateEventUi sets eventsUi to the welcome-avatars dialog, the
 * notification dialog or nothing. The screen consumes that event through showWelcomeAvatars or
 * markShowedNotificationPermission, which put it back to Nothing. Notification-permission results
 * are tracked, and a grant also schedules or cancels the daily free-generation alarms according to
 * the current premium status.
 */
package org.cyridex.aiart.presentation.features.main

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.cyridex.aiart.analytics.trackers.special.IMainScreenEventsTracker
import org.cyridex.aiart.analytics.trackers.special.INotificationEventsTracker
import org.cyridex.aiart.analytics.trackers.special.IRemoveObjectsEventsTracker
import org.cyridex.aiart.interactors.interactors.IContentDataInteractor
import org.cyridex.aiart.interactors.interactors.INotificationAlarmInteractor
import org.cyridex.aiart.interactors.interactors.IPremiumInteractor
import org.cyridex.aiart.models.ImageCropType
import org.cyridex.aiart.models.ImageSource
import org.cyridex.aiart.models.WelcomeAvatarsResult
import org.cyridex.aiart.presentation.common_ads.themify.viewmodel.AdsThemifyBannerViewModel
import org.cyridex.aiart.presentation.common_ads.themify.viewmodel.AdsThemifyNativeViewModel
import org.cyridex.aiart.presentation.core.BaseViewModel
import org.cyridex.aiart.presentation.core.delegate.INotificationPermissionVMDelegate
import org.cyridex.aiart.presentation.core.global_args.DynamicBannerArg
import org.cyridex.aiart.presentation.core.global_args.ImageCropArgs
import org.cyridex.aiart.presentation.core.global_args.ImageRemoveObjectsArgs
import org.cyridex.aiart.presentation.core.global_args.ImageSelectArgs
import org.cyridex.aiart.usecases.cases.IGetOnboardingIsCompletedUseCase
import org.cyridex.aiart.usecases.cases.avatars.welcome.IWelcomeAvatarsMarkAsShownUseCase
import org.cyridex.aiart.usecases.cases.avatars.welcome.IWelcomeAvatarsWasShownUseCase
import org.cyridex.aiart.usecases.cases.notifications.INotificationPermissionMarkAsShownUseCase
import org.cyridex.aiart.usecases.cases.notifications.INotificationPermissionWasShownUseCase

class MainViewModel(
    val adsNativeViewModel: AdsThemifyNativeViewModel,
    val adsBannerViewModel: AdsThemifyBannerViewModel,

    private val premiumInteractor: IPremiumInteractor,
    private val notificationAlarmInteractor: INotificationAlarmInteractor,
    private val contentDataInteractor: IContentDataInteractor,

    private val notificationPermissionWasShownUseCase: INotificationPermissionWasShownUseCase,
    private val notificationPermissionMarkAsShownUseCase: INotificationPermissionMarkAsShownUseCase,
    private val welcomeAvatarsWasShownUseCase: IWelcomeAvatarsWasShownUseCase,
    private val welcomeAvatarsMarkAsShownUseCase: IWelcomeAvatarsMarkAsShownUseCase,
    private val getOnboardingIsCompletedUseCase: IGetOnboardingIsCompletedUseCase,

    private val trackerNotification: INotificationEventsTracker,
    private val trackerRemoveObjects: IRemoveObjectsEventsTracker,
    private val trackerScreen: IMainScreenEventsTracker,
) : BaseViewModel(),
    INotificationPermissionVMDelegate {

    /**
     * Guards onScrolledToFeed so the featured-viewed event is tracked at most once per ViewModel
     * instance, however often the feed scrolls into view.
     */
    private var feedIsViewed = false

    /**
     * Visible means not premium. It starts as true and is shared eagerly, so value can be read
     * synchronously, as onRemoveObjectsClicked does. Until the first premium emission arrives, the
     * user is treated as non-premium.
     */
    val btnPremVisibilityState: StateFlow<Boolean> = premiumInteractor.isPremiumFlow()
        .map { !it }
        .stateIn(viewModelScope, SharingStarted.Eagerly, initialValue = true)

    /**
     * True only for COMMON_ERROR; every other update state maps to false, which hides the error.
     */
    val errorCommonUpdateContent: StateFlow<Boolean> = contentDataInteractor.statusUpdateContent
        .map { it == IContentDataInteractor.ContentUpdateState.COMMON_ERROR }
        .stateIn(viewModelScope, SharingStarted.Eagerly, initialValue = false)

    /**
     * A single-slot state rather than a one-shot event, so the last event is replayed to every new
     * collector, for example after the view is recreated, until resetEvent clears it.
     */
    private val _eventsUi = MutableStateFlow<EventUi>(value = EventUi.Nothing)
    val eventsUi = _eventsUi.asStateFlow()

    /**
     * Kotlin runs initializers in textual order, so this block must stay below the _eventsUi
     * declaration that updateEventUi writes to.
     */
    init {
        updateEventUi()
    }

    internal fun onRemoveObjectsClicked() {
        trackerRemoveObjects.trackRemoveObjectsTapped()

        // Premium-button visibility doubles as the non-premium check: visible leads to the paywall
        // with placement PRO_TAP; otherwise it opens image selection aimed at REMOVE_OBJECTS.
        if (btnPremVisibilityState.value) {
            navigateTo(
                actionId = R.id.action_global_to_dynamic_subscription_html,
                args = DynamicBannerArg.buildArgs(DynamicBannerArg.PlacementId.PRO_TAP),
            )
        } else {
            navigateTo(
                actionId = R.id.action_global_to_selectedImageGenerationFragment,
                args = ImageSelectArgs.buildArgs(ImageSelectArgs.Destination.REMOVE_OBJECTS),
            )
        }
    }

    fun onRetryLoadContent() {
        contentDataInteractor.startLoadingContent()
    }

    private suspend fun resetEvent() {
        _eventsUi.value = EventUi.Nothing
    }

    internal fun onReceiveWelcomeAvatarsResult(result: WelcomeAvatarsResult) {
        viewModelScope.launch {
            // Marked as shown whatever the answer, so the welcome dialog is not offered again;
            // only a Yes goes on to the avatars screen.
            welcomeAvatarsMarkAsShownUseCase()

            if (result == WelcomeAvatarsResult.Yes) {
                navigateTo(R.id.action_mainFragment_to_avatarsFragment)
            }
        }
    }

    internal fun markShowedNotificationPermission() {
        viewModelScope.launch {
            // The event is cleared first so a collector does not show the notification dialog a
            // second time while the flag is being stored.
            resetEvent()
            notificationPermissionMarkAsShownUseCase()
        }
    }

    private fun trackNotificationPermission(result: INotificationEventsTracker.NotificationPermissionResult) {
        trackerNotification.trackNotificationPermissionResult(
            screen = INotificationEventsTracker.NotificationScreenAnalytics.MAIN,
            result = result,
        )
    }

    /**
     * Priority order: nothing happens before onboarding is completed, which leaves eventsUi at
     * Nothing. After that, the welcome-avatars dialog wins. The notification dialog is chosen only
     * once welcome avatars were already shown. Example: onboarding done, avatars not shown, gives
     * WelcomeAvatarsDialog. Because this runs only from init, the notification dialog waits for a
     * later instance of this ViewModel.
     */
    private fun updateEventUi() {
        viewModelScope.launch {
            if (!getOnboardingIsCompletedUseCase()) return@launch

            if (!welcomeAvatarsWasShownUseCase()) {
                _eventsUi.value = EventUi.WelcomeAvatarsDialog
                return@launch
            }

            if (!notificationPermissionWasShownUseCase()) {
                _eventsUi.value = EventUi.NotificationDialog
            } else {
                _eventsUi.value = EventUi.Nothing
            }
        }
    }

    //region Navigation
    internal fun onDebugPanelClicked() {
        // Intentionally does nothing
    }

    internal fun onSettingsClicked() {
        navigateTo(R.id.action_mainFragment_to_settingsFragment)
    }

    /**
     * Selfie, avatars and their see-all variants share destinations; only the tracked source
     * differs, TOP_BUTTON versus SEE_ALL.
     */
    internal fun onSelfieClicked() {
        trackerScreen.trackFeatureClicked(
            feature = IMainScreenEventsTracker.Feature.SELFIE,
            source = IMainScreenEventsTracker.Source.TOP_BUTTON,
        )

        navigateTo(R.id.action_mainFragment_to_selfieFragment)
    }

    internal fun onSelfieSeeAllClicked() {
        trackerScreen.trackFeatureClicked(
            feature = IMainScreenEventsTracker.Feature.SELFIE,
            source = IMainScreenEventsTracker.Source.SEE_ALL,
        )

        navigateTo(R.id.action_mainFragment_to_selfieFragment)
    }

    internal fun onBabyMakerClicked() {
        trackerScreen.trackFeatureClicked(
            feature = IMainScreenEventsTracker.Feature.BABY_MAKER,
            source = IMainScreenEventsTracker.Source.TOP_BUTTON,
        )

        navigateTo(R.id.action_mainFragment_to_babyMakerOptionsFragment)
    }

    internal fun onAvatarsClicked() {
        trackerScreen.trackFeatureClicked(
            feature = IMainScreenEventsTracker.Feature.AVATARS,
            source = IMainScreenEventsTracker.Source.TOP_BUTTON,
        )

        navigateTo(R.id.action_mainFragment_to_avatarsFragment)
    }

    internal fun onAvatarsSeeAllClicked() {
        trackerScreen.trackFeatureClicked(
            feature = IMainScreenEventsTracker.Feature.AVATARS,
            source = IMainScreenEventsTracker.Source.SEE_ALL,
        )

        navigateTo(R.id.action_mainFragment_to_avatarsFragment)
    }

    /**
     * The chat entry point is reported to analytics as the GENERATE feature.
     */
    internal fun onChatClicked() {
        trackerScreen.trackFeatureClicked(
            feature = IMainScreenEventsTracker.Feature.GENERATE,
            source = IMainScreenEventsTracker.Source.TOP_BUTTON,
        )

        navigateTo(R.id.action_mainFragment_to_generationChatFragment)
    }

    /**
     * Opens the same paywall and placement as a non-premium remove-objects tap, but records a
     * different analytics event.
     */
    internal fun onPremClicked() {
        trackerScreen.trackBtnPremClicked()

        navigateTo(
            actionId = R.id.action_global_to_dynamic_subscription_html,
            args = DynamicBannerArg.buildArgs(DynamicBannerArg.PlacementId.PRO_TAP),
        )
    }

    /**
     * Only records analytics; no navigation or state change happens here.
     */
    internal fun onBtnBackToTopClicked() {
        trackerScreen.trackBtnBackToTopClicked()
    }

    /**
     * Example: the first call tracks the event and sets the flag; every later call returns at
     * once.
     */
    internal fun onScrolledToFeed() {
        if (feedIsViewed) return

        trackerScreen.trackFeaturedViewed()
        feedIsViewed = true
    }

    internal fun showWelcomeAvatars() {
        viewModelScope.launch {
            // Clearing before navigating keeps the still-stored WelcomeAvatarsDialog event from
            // opening the dialog again when the screen resumes.
            resetEvent()
            navigateTo(R.id.action_mainFragment_to_welcomeAvatarsDialogFragment)
        }
    }
    //endregion

    //region RemoveObjects
    fun navigateToCropImage(path: String) {
        // BACK_WITH_RESULT makes the crop screen return its output to the caller instead of moving
        // forward, with the crop type fixed to RemoveObjects.
        navigateTo(
            actionId = R.id.action_global_to_imageCropFragment,
            args = ImageCropArgs.buildArgs(
                cropType = ImageCropType.RemoveObjects,
                tempImage = path,
                destination = ImageCropArgs.Destination.BACK_WITH_RESULT,
            ),
        )
    }

    fun navigateToRemoveObjects(
        path: String,
    ) {
        // The main fragment is passed as popUpToId, which positions the back stack relative
        // to the main screen for the remove-objects flow.
        navigateTo(
            actionId = R.id.action_global_to_imageRemoveObjectsFragment,
            args = ImageRemoveObjectsArgs.buildArgs(source = ImageSource.Local(localPath = path)),
            popUpToId = R.id.mainFragment,
        )
    }
    //endregion

    //region NotificationPermission
    override fun notificationPermissionGranted() {
        // A grant is tracked as ALLOWED for the MAIN screen, then alarms are brought in line with
        // the premium status.
        trackNotificationPermission(
            result = INotificationEventsTracker.NotificationPermissionResult.ALLOWED,
        )

        setNotificationAlarm()
    }

    override fun notificationPermissionDenied() {
        // A denial is only tracked; alarms are left as they are.
        trackNotificationPermission(
            result = INotificationEventsTracker.NotificationPermissionResult.NOT_ALLOWED,
        )
    }

    override fun openAppSettings() {
        navigateOpenDeviceSettings()
    }

    internal fun setNotificationAlarm() {
        viewModelScope.launch {
            // Reads the source flow rather than btnPremVisibilityState, so it waits for a real
            // premium value instead of that flag's initial true. Premium users get the daily
            // free-generation alarms cancelled, and everyone else gets them set.
            val isCurrentlyPremium = premiumInteractor.isPremiumFlow().first()

            if (isCurrentlyPremium) {
                notificationAlarmInteractor.cancelDailyFreeGenerationAlarms()
            } else {
                notificationAlarmInteractor.setDailyFreeGenerationAlarms()
            }
        }
    }
    //endregion
}
