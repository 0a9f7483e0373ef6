/*
 * Hosts the main Compose screen and connects it to a main view model plus feed, selfie, featured
 * and avatars view models, all obtained through Koin and scoped to this fragment. The main view
 * model receives MainScreenArgs read from the fragment arguments, or default args when none can be
 * read. The fragment collects navigation commands from the section view models and the ad banner
 * view model, and it collects UI events from the main view model only while resumed. Results from
 * other screens are routed to the matching view model. The notification prompt depends on the
 * callback that setupView installs.
 */
package org.cyridex.aiart.presentation.features.main

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import org.cyridex.aiart.models.ImageGenerationResult
import org.cyridex.aiart.models.ProResult
import org.cyridex.aiart.models.RemoveAdsResult
import org.cyridex.aiart.models.SelectImageResult
import org.cyridex.aiart.models.SelfieImage
import org.cyridex.aiart.models.WelcomeAvatarsResult
import org.cyridex.aiart.presentation.core.BaseComposeFragment
import org.cyridex.aiart.presentation.core.BaseViewModel
import org.cyridex.aiart.presentation.core.delegate.NotificationPermissionDelegate
import org.cyridex.aiart.presentation.core.dialogs.model.AlertMessageUi
import org.cyridex.aiart.presentation.core.global_args.MainScreenArgs
import org.cyridex.aiart.presentation.core.main.MainFragmentStateVM
import org.cyridex.aiart.presentation.core.navigation.FragmentResult
import org.cyridex.aiart.presentation.core.extensions.setFragmentResultOkDataListener
import org.cyridex.aiart.presentation.core.utils.AppPermissions
import org.cyridex.aiart.presentation.features.avatars.AvatarsViewModel
import org.cyridex.aiart.presentation.features.inspire.featured.FeaturedViewModel
import org.cyridex.aiart.presentation.features.inspire.feed.FeedViewModel
import org.cyridex.aiart.presentation.features.selfie.SelfieViewModel
import org.cyridex.aiart.presentation.navigation.MainNavigationOwner
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedZExitReenterTransitions
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class MainFragment : BaseComposeFragment<MainViewModel>(),
    MainNavigationOwner,
    MainFragmentStateVM {

    /**
     * Koin runs this lambda when the view model is first created. When there are no arguments, the
     * "args" entry is absent, or reading it throws, the view model gets a default
     * MainScreenArgs(). On API 33 and above, the class-typed getParcelable overload is used; older
     * versions fall back to the deprecated untyped call.
     */
    override val viewModel: MainViewModel by viewModel {
        val args = arguments?.let {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelable("args", MainScreenArgs::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelable<MainScreenArgs>("args")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        parametersOf(args ?: MainScreenArgs())
    }

    /**
     * Each of these instances is shared by the composable, the navigation collector and the result
     * listeners below. This lets a click on the screen and a later result reach the same state.
     */
    private val feedViewModel: FeedViewModel by viewModel()
    private val selfieViewModel: SelfieViewModel by viewModel()
    private val featuredViewModel: FeaturedViewModel by viewModel()
    private val avatarsViewModel: AvatarsViewModel by viewModel()

    /**
     * Stays a no-op unless setupView installs the permission delegate. Invoking it on devices
     * where that request isn't available does nothing.
     */
    private var notificationCallback: () -> Unit = {}

    /**
     * actionId is ignored, so every exit and reenter uses the same shared Z-axis transition.
     */
    override fun setupExitReenterTransitions(actionId: Int) {
        setupMaterialSharedZExitReenterTransitions()
    }

    override fun setupEnterReturnTransitions() {
        // No enter and return transitions on this screen.
    }

    @Composable
    override fun SetupScreen(viewModel: MainViewModel) {
        // Most callbacks are method references. The avatar item click is wrapped so it can pass
        // the navigation action id that the avatars view model needs from this screen.
        MainScreen(
            mainViewModel = viewModel,
            feedViewModel = feedViewModel,
            selfieViewModel = selfieViewModel,
            featuredViewModel = featuredViewModel,
            avatarsViewModel = avatarsViewModel,
            onDebugPanelClicked = viewModel::onDebugPanelClicked,
            onPremClicked = viewModel::onPremClicked,
            onSettingsClicked = viewModel::onSettingsClicked,
            onChatClicked = viewModel::onChatClicked,
            onAvatarsClicked = viewModel::onAvatarsClicked,
            onSelfieClicked = viewModel::onSelfieClicked,
            onBabyMakerClicked = viewModel::onBabyMakerClicked,
            onRemoveObjectsClicked = viewModel::onRemoveObjectsClicked,
            onAvatarsSeeAllClicked = viewModel::onAvatarsSeeAllClicked,
            onSelfieSeeAllClicked = viewModel::onSelfieSeeAllClicked,
            onSelfieRetryClicked = selfieViewModel::retryLoadContent,
            onAvatarExamplesRetryClicked = avatarsViewModel::retryLoadContent,
            onFeaturedRetryClicked = featuredViewModel::retryLoadContent,
            onSelfieItemClicked = selfieViewModel::onSelfieClickedFromMainScreen,
            onAvatarItemClicked = { exampleId: String -> avatarsViewModel.onItemExampleClickFromMainScreen(exampleId, R.id.action_mainFragment_to_avatarsExamples) },
            onFeaturedItemClicked = featuredViewModel::onItemPromptClick,
            onFeedItemClicked = feedViewModel::onItemPromptClick,
            useThisFeaturedPrompt = featuredViewModel::onTryThisPromptClicked,
            useThisFeedPrompt = feedViewModel::onTryThisPromptClicked,
            onBtnBackToTopClicked = viewModel::onBtnBackToTopClicked,
            onScrolledToFeed = viewModel::onScrolledToFeed
        )
    }

    private fun collectNavigationCommands() {
        // adsBannerViewModel is reached through the main view model, so it is listed explicitly
        // alongside the four section view models.
        val viewModels: List<BaseViewModel> = listOf(
            selfieViewModel,
            avatarsViewModel,
            featuredViewModel,
            feedViewModel,
            viewModel.adsBannerViewModel
        )
        collectNavigationCommands(viewModels)
    }

    override fun setupData() {
        super.setupData()
        // repeatOnLifecycle cancels the collector when the view drops below RESUMED and restarts
        // it on resume. Because of this, dialogs are triggered only while the screen is visible
        // and interactive. The view lifecycle scope also ends collection when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    viewModel.eventsUi.collect {
                        when (it) {
                            EventUi.WelcomeAvatarsDialog -> showWelcomeAvatarsDialog()
                            EventUi.NotificationDialog -> showNotificationPermissionDialog()
                            EventUi.Nothing -> Unit
                        }
                    }
                }
            }
        }
    }

    /**
     * First the permission callback runs. Below API 33 there is no runtime notification
     * permission, so the alarm is scheduled directly. In every branch, the prompt is then recorded
     * as shown.
     */
    private fun showNotificationPermissionDialog() {
        notificationCallback.invoke()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            viewModel.setNotificationAlarm()
        }
        viewModel.markShowedNotificationPermission()
    }

    private fun showWelcomeAvatarsDialog() {
        viewModel.showWelcomeAvatars()
    }

    override fun setupFragmentResultListeners() {
        super.setupFragmentResultListeners()

        // RemoveAds and banner Pro results go to the selfie view model. The banner result carries
        // no data that the listener uses.
        setFragmentResultOkDataListener(FragmentResult.Key.RemoveAds) { result: RemoveAdsResult ->
            selfieViewModel.onReceiveRemoveAdsResult(result)
        }

        setFragmentResultOkDataListener(FragmentResult.Key.BannerProResult) { _: ProResult ->
            selfieViewModel.onReceiveBannerResult()
        }

        setFragmentResultOkDataListener(FragmentResult.Key.WelcomeAvatars) { result: WelcomeAvatarsResult ->
            viewModel.onReceiveWelcomeAvatarsResult(result)
        }

        // The result is declared as ImageGenerationResult, but only these three SelectImageResult
        // cases are matched. Any other subtype falls through the when statement with no action.
        setFragmentResultOkDataListener(FragmentResult.Key.ImageSelected) { result: ImageGenerationResult ->
            when (result) {
                is SelectImageResult.Success.Selfie -> selfieViewModel.navigateToCropImage(result.path)
                is SelectImageResult.Success.RemoveObjects -> viewModel.navigateToRemoveObjects(result.path)
                is SelectImageResult.Error -> selfieViewModel.showSelectedImageError(result.errorType)
            }
        }

        // Only a SelfieImage result triggers generation. Any other type is ignored.
        setFragmentResultOkDataListener(FragmentResult.Key.ImageCrop) { result: ImageGenerationResult ->
            if (result is SelfieImage) {
                // Posting defers generation to the view's message queue, so it runs after the
                // current main-thread work finishes. requireView throws if the listener fires
                // while there is no view.
                requireView().post {
                    selfieViewModel.generateSelfie(
                        result.cropImage,
                        result.cropImageForVideo,
                        result.gender,
                        mainActionIdToSelfieResult = R.id.action_mainFragment_to_selfieResultFragment,
                        mainActionIdToRemoveAds = R.id.action_mainFragment_to_removeAdsDialogFragment
                    )
                }
            }
        }
    }

    override fun setupView() {
        super.setupView()
        collectNavigationCommands()
        // The delegate is created only where a notification permission request is available. The
        // callback it returns then replaces the no-op above.
        if (AppPermissions.isAvailableRequestNotificationPermissions()) {
            notificationCallback = NotificationPermissionDelegate().setupDelegate(
                fragment = this,
                viewModel = viewModel,
                rationalNotificationAccessMessage = AlertMessageUi.RationalNotificationAccess,
                settingsNotificationAccessMessage = AlertMessageUi.SettingsNotificationAccess
            )
        }
    }

    /**
     * Back asks the view model to close the app rather than popping this screen.
     */
    override fun onBackPressed() {
        viewModel.navigateAppClose()
    }
}
