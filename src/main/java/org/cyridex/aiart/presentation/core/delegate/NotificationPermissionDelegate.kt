/*
 * Runs a fragment's notification permission flow. setupDelegate registers a permission launcher
 * and two fragment-result listeners, then returns a trigger function. The trigger shows a
 * rationale dialog or launches the system request. OK on the rationale dialog launches the
 * request. A denial with no rationale to show brings up a settings dialog, and OK there asks the
 * view model to open app settings. The launcher field is shared by the trigger and both listeners.
 */
package org.cyridex.aiart.presentation.core.delegate

import android.Manifest
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import org.cyridex.aiart.presentation.core.extensions.setFragmentResultOkListener
import org.cyridex.aiart.presentation.core.extensions.showAlertMessageDialog
import org.cyridex.aiart.presentation.core.navigation.FragmentResult
import org.cyridex.aiart.presentation.navigation.models.IAlertMessageUi

class NotificationPermissionDelegate {

    /**
     * Stays null until setupDelegate runs, so each ?.launch call does nothing before then.
     */
    private var notificationPermission: ActivityResultLauncher<String>? = null

    fun setupDelegate(
        fragment: Fragment,
        viewModel: INotificationPermissionVMDelegate,
        rationalNotificationAccessMessage: IAlertMessageUi,
        settingsNotificationAccessMessage: IAlertMessageUi,
    ): () -> Unit {
        notificationPermission = fragment.registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            when {
                isGranted -> viewModel.notificationPermissionGranted()
                // Branches are checked in order. When a denial comes with no rationale to show,
                // the settings dialog appears and the view model is not told of the denial.
                !fragment.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS) ->
                    fragment.showAlertMessageDialog(settingsNotificationAccessMessage)

                // Always true here because the first branch failed. It is reached only when a
                // rationale can still be shown.
                !isGranted -> viewModel.notificationPermissionDenied()
            }
        }
        fragment.setupFragmentResultListeners(viewModel)
        // The caller keeps this lambda and invokes it to start the flow. It captures the fragment
        // and the rationale message.
        return {
            executeLogicForNotificationPermission(fragment, rationalNotificationAccessMessage)
        }
    }

    private fun executeLogicForNotificationPermission(
        fragment: Fragment,
        rationalNotificationAccessMessage: IAlertMessageUi,
    ) {
        // Checking the rationale first shows the explanation dialog instead of prompting again
        // straight away.
        if (fragment.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
            fragment.showAlertMessageDialog(rationalNotificationAccessMessage)
        } else {
            notificationPermission?.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    private fun Fragment.setupFragmentResultListeners(viewModel: INotificationPermissionVMDelegate) {
        // OK on the rationale dialog launches the system request, and cancel reports a denial.
        setFragmentResultOkListener(
            fragmentResultKey = FragmentResult.Key.RationalNotificationAccess,
            onResult = {
                notificationPermission?.launch(Manifest.permission.POST_NOTIFICATIONS)
            },
            onCancel = {
                viewModel.notificationPermissionDenied()
            },
        )
        // OK on the settings dialog sends the user to app settings, and cancel reports a denial.
        setFragmentResultOkListener(
            fragmentResultKey = FragmentResult.Key.SettingsNotificationAccess,
            onResult = {
                viewModel.openAppSettings()
            },
            onCancel = {
                viewModel.notificationPermissionDenied()
            },
        )
    }
}
