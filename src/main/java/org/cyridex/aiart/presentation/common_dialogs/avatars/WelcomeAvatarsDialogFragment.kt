/*
 * Compose dialog that answers Yes on try and No on dismiss or cancel. It tells its view model
 * first, then dismisses itself and posts the result under the WelcomeAvatars key.
 */
package org.cyridex.aiart.presentation.common_dialogs.avatars

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import org.cyridex.aiart.models.WelcomeAvatarsResult
import org.cyridex.aiart.presentation.core.BaseComposeDialogFragment
import org.cyridex.aiart.presentation.core.extensions.setFragmentResultOkWithData
import org.cyridex.aiart.presentation.core.navigation.FragmentResult
import org.koin.androidx.viewmodel.ext.android.viewModel

class WelcomeAvatarsDialogFragment : BaseComposeDialogFragment() {

    private val viewModel: WelcomeAvatarsDialogViewModel by viewModel()

    @Composable
    override fun SetupScreen() {
        WelcomeAvatarsDialogScreen(
            onTryClicked = {
                viewModel.onBtnPositiveClicked()
                sendResult(WelcomeAvatarsResult.Yes)
            },
            onDismiss = ::onCancelClicked,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A back press or outside tap cancels the dialog; this sends that path through the same No
        // result.
        dialog?.setOnCancelListener { onCancelClicked() }
        // Runs only on first creation, so recreating after a configuration change does not count
        // the screen as shown again.
        if (savedInstanceState == null) viewModel.onScreenShowed()
    }

    private fun onCancelClicked() {
        viewModel.onCancelClicked()
        sendResult(WelcomeAvatarsResult.No)
    }

    private fun sendResult(result: WelcomeAvatarsResult) {
        // dismissAllowingStateLoss avoids the exception that a plain dismiss throws once state has
        // been saved.
        dismissAllowingStateLoss()
        setFragmentResultOkWithData(FragmentResult.Key.WelcomeAvatars, result)
    }
}
