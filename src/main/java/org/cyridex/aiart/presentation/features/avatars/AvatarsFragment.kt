/*
 * Hosts the avatars Compose screen and connects it to the AvatarsViewModel, an ads banner view
 * model and the notification-permission flow. On each SetupScreen call it reads the deep-link step
 * from the arguments and lets the view model resolve it into an action for AvatarsScreen. Results
 * from the star-rating and questions dialogs come back as fragment results and are turned into
 * view-model calls that store the count, mark the questions as shown and set the next dialog
 * state. The view model is registered as a lifecycle observer only between onStart and onStop.
 */
package org.cyridex.aiart.presentation.features.avatars

import android.net.Uri
import androidx.compose.runtime.Composable
import org.cyridex.aiart.presentation.common_ads.themify.viewmodel.AdsThemifyBannerViewModel
import org.cyridex.aiart.presentation.core.BaseComposeFragment
import org.cyridex.aiart.presentation.core.delegate.NotificationPermissionDelegate
import org.cyridex.aiart.presentation.core.dialogs.model.AlertMessageUi
import org.cyridex.aiart.presentation.core.extensions.setFragmentResultOkDataListener
import org.cyridex.aiart.presentation.core.extensions.setFragmentResultOkListener
import org.cyridex.aiart.presentation.core.navigation.FragmentResult
import org.cyridex.aiart.presentation.core.utils.AppPermissions
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedYEnterReturnTransitions
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedYExitReenterTransitions
import org.koin.androidx.viewmodel.ext.android.viewModel

class AvatarsFragment : BaseComposeFragment<AvatarsViewModel>() {

    override val viewModel: AvatarsViewModel by viewModel()
    private val adsBannerViewModel: AdsThemifyBannerViewModel by viewModel()

    /**
     * No-op by default, so when notification permission cannot be requested, asking for the dialog
     * only updates the view model.
     */
    private var notificationCallback: () -> Unit = {}

    @Composable
    override fun SetupScreen(viewModel: AvatarsViewModel) {
        // The deep link step is consumed once and cleared from the arguments
        val deeplinkStep = arguments?.getParcelable<Uri>("bundle_extras_deeplink_step")
        // Any later SetupScreen call, such as a recomposition, reads null here, so resolveDeepLink
        // receives null instead of the same step again.
        arguments = null
        val deepLinkAction = viewModel.resolveDeepLink(deeplinkStep)

        AvatarsScreen(
            viewModel = viewModel,
            adsViewModel = adsBannerViewModel,
            showNotificationPermissionDialog = ::showNotificationPermissionDialog,
            deepLinkAction = deepLinkAction,
        )
    }

    override fun setupEnterReturnTransitions() {
        setupMaterialSharedYEnterReturnTransitions()
    }

    override fun setupExitReenterTransitions(actionId: Int) {
        setupMaterialSharedYExitReenterTransitions()
    }

    override fun setupFragmentResultListeners() {
        super.setupFragmentResultListeners()
        // A top rating schedules the more-avatars notification, stores the count, marks the
        // questions as shown and closes all rating dialogs.
        setFragmentResultOkDataListener<Int>(FragmentResult.Key.AvatarStarsRateMaxStars) { count ->
            viewModel.setMoreAvatarsNotificationAlarm()
            setCountAvatarStarsRate(count)
            markAvatarQuestionsRateAsShown()
            onUpdateAvatarRateUi(DialogAvatarRateUi.Nothing)
        }
        // A low rating stores the count and moves on to the questions dialog. The questions are
        // not marked as shown here, so that happens only when that dialog reports success or
        // cancel.
        setFragmentResultOkDataListener<Int>(FragmentResult.Key.AvatarStarsRateNotEnoughStars) { count ->
            setCountAvatarStarsRate(count)
            onUpdateAvatarRateUi(DialogAvatarRateUi.Questions)
        }
        setFragmentResultOkListener(FragmentResult.Key.AvatarStarsRateCancel) {
            // Closing the stars dialog stores VALUE_FOR_CLOSED_DIALOG (-1) in place of a star
            // count.
            setCountAvatarStarsRate(VALUE_FOR_CLOSED_DIALOG)
            markAvatarQuestionsRateAsShown()
            onUpdateAvatarRateUi(DialogAvatarRateUi.Nothing)
        }
        // Success and cancel of the questions dialog end the same way.
        setFragmentResultOkListener(FragmentResult.Key.AvatarQuestionsRateSuccess) {
            markAvatarQuestionsRateAsShown()
            onUpdateAvatarRateUi(DialogAvatarRateUi.Nothing)
        }
        setFragmentResultOkListener(FragmentResult.Key.AvatarQuestionsRateCancel) {
            markAvatarQuestionsRateAsShown()
            onUpdateAvatarRateUi(DialogAvatarRateUi.Nothing)
        }
    }

    override fun setupView() {
        super.setupView()
        collectNavigationCommands()

        if (AppPermissions.isAvailableRequestNotificationPermissions()) {
            // The returned callback starts the permission request that this delegate set up for
            // this fragment.
            notificationCallback = NotificationPermissionDelegate().setupDelegate(
                fragment = this,
                viewModel = viewModel,
                rationalNotificationAccessMessage = AlertMessageUi.RationalNotificationAccess,
                settingsNotificationAccessMessage = AlertMessageUi.SettingsNotificationAccess,
            )
        }
    }

    private fun collectNavigationCommands() {
        collectNavigationCommands(listOf(adsBannerViewModel))
    }

    override fun onStart() {
        super.onStart()
        lifecycle.addObserver(viewModel)
    }

    override fun onStop() {
        // The observer is removed before super.onStop, so the view model does not receive the stop
        // event.
        lifecycle.removeObserver(viewModel)
        super.onStop()
    }

    private fun markAvatarQuestionsRateAsShown() {
        viewModel.markAvatarQuestionsRateAsShown()
    }

    private fun onUpdateAvatarRateUi(state: DialogAvatarRateUi) {
        viewModel.onUpdateAvatarRateUi(state)
    }

    private fun setCountAvatarStarsRate(countStarsRate: Int) {
        viewModel.setCountAvatarStarsRate(countStarsRate)
    }

    private fun showNotificationPermissionDialog(isShow: Boolean) {
        // A false value does nothing. A true value runs the permission callback, which may be the
        // no-op, and then tells the view model.
        if (isShow) {
            notificationCallback.invoke()
            viewModel.updateNeedShowNotificationsPermission()
        }
    }

    companion object {
        private const val VALUE_FOR_CLOSED_DIALOG = -1
    }
}
