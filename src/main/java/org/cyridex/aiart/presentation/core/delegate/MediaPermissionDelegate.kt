package org.cyridex.aiart.presentation.core.delegate

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import org.cyridex.aiart.presentation.core.extensions.setFragmentResultOkListener
import org.cyridex.aiart.presentation.core.extensions.showAlertMessageDialog
import org.cyridex.aiart.presentation.core.navigation.FragmentResult
import org.cyridex.aiart.presentation.core.utils.AppPermissions
import org.cyridex.aiart.presentation.navigation.models.IAlertMessageUi

/**
 * Holds the launcher between setupDelegate and later launches; setupDelegate must run before the
 * fragment is started, as registerForActivityResult requires.
 */
class MediaPermissionDelegate {

    private var mediaPermission: ActivityResultLauncher<String>? = null

    /**
     * Registers the media permission request; if the permission is denied and no rationale is to be shown,
     * shows a dialog that redirects to the app settings.
     * Returns a function that starts the permission flow, showing the rationale dialog first when needed.
     *
     * @param viewModel ViewModel that implements IMediaPermissionVMDelegate interface
     * @param rationalMediaAccessMessage Explanatory message explaining to the user why they should grant permissions
     * @param settingsMediaAccessMessage Explanatory message explaining that redirection to the settings page is about to happen
     */
    fun setupDelegate(
        fragment: Fragment,
        viewModel: IMediaPermissionVMDelegate,
        rationalMediaAccessMessage: IAlertMessageUi,
        settingsMediaAccessMessage: IAlertMessageUi,
    ): () -> Unit {
        mediaPermission = fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                viewModel.mediaPermissionGranted()
            } else {
                // Denied with no rationale means the system will not ask again, so the user is
                // sent toward settings instead of being told denied.
                if (!fragment.shouldShowRequestPermissionRationale(AppPermissions.READ_IMAGES)) {
                    fragment.showAlertMessageDialog(settingsMediaAccessMessage)
                } else if (!isGranted) {
                    viewModel.mediaPermissionDenied()
                }
            }
        }
        // Listeners answer the rationale and settings dialogs shown by this delegate.
        setupFragmentResultListeners(fragment, viewModel)

        return {
            executeLogicForMediaPermission(fragment, rationalMediaAccessMessage)
        }
    }

    private fun executeLogicForMediaPermission(
        fragment: Fragment,
        rationalMediaAccessMessage: IAlertMessageUi,
    ) {
        // Rationale dialog comes first; its OK result launches the request through the listener
        // below.
        if (fragment.shouldShowRequestPermissionRationale(AppPermissions.READ_IMAGES)) {
            fragment.showAlertMessageDialog(rationalMediaAccessMessage)
        } else {
            mediaPermission?.launch(AppPermissions.READ_IMAGES)
        }
    }

    private fun setupFragmentResultListeners(
        fragment: Fragment,
        viewModel: IMediaPermissionVMDelegate,
    ) {
        fragment.setFragmentResultOkListener(
            fragmentResultKey = FragmentResult.Key.RationalMediaAccess,
            onResult = { mediaPermission?.launch(AppPermissions.READ_IMAGES) },
            onCancel = { viewModel.mediaPermissionDenied() }
        )
        fragment.setFragmentResultOkListener(
            fragmentResultKey = FragmentResult.Key.SettingsMediaAccess,
            onResult = { viewModel.openAppSettings() },
            onCancel = { viewModel.mediaPermissionDenied() }
        )
    }
}
