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
            onDismiss = {
                viewModel.onCancelClicked()
                sendResult(WelcomeAvatarsResult.No)
            },
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setOnCancelListener {
            viewModel.onCancelClicked()
            setFragmentResultOkWithData(FragmentResult.Key.WelcomeAvatars, WelcomeAvatarsResult.No)
        }
        if (savedInstanceState == null) viewModel.onScreenShowed()
    }

    private fun sendResult(result: WelcomeAvatarsResult) {
        dismissAllowingStateLoss()
        setFragmentResultOkWithData(FragmentResult.Key.WelcomeAvatars, result)
    }
}
