/*
 * Shows an error message as a single-button alert. The message travels as a Parcelable in the
 * fragment arguments: newInstance stores it, and SetupScreen reads it back on each composition.
 * The dialog can therefore be rebuilt from its arguments alone.
 */
package org.cyridex.aiart.presentation.core

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.core.os.bundleOf
import org.cyridex.aiart.presentation.core.extensions.getParcelableCompat
import org.cyridex.aiart.presentation.navigation.models.IErrorMessageUi
import org.cyridex.aiart.presentation.uikit.compose.CommonAlertDialog
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toTextUi

/**
 * Shows an [IErrorMessageUi]; its only button dismisses the dialog.
 */
class ErrorDialogFragment : BaseComposeDialogFragment() {

    @Composable
    override fun SetupScreen() {
        // Throws if the fragment was created without newInstance, because the argument is then
        // missing.
        val message = requireArguments().getParcelableCompat<IErrorMessageUi>(ARG_ERROR_MESSAGE)!!
        // Only a Text button gets a label; any other button kind leaves the positive button null.
        // Both clicks only dismiss, and no result is reported.
        CommonAlertDialog(
            modifier = Modifier
                .fillMaxWidth()
                .background(ArtaTheme.colors.background)
                .padding(ArtaTheme.dimens.smallMargin),
            title = message.titleResId.toTextUi(),
            btnPositive = (message.btnPositive as? IErrorMessageUi.Button.Text)?.resId?.toTextUi(),
            btnNegative = null,
            onPositiveClick = { dismiss() },
            onNegativeClick = { dismiss() },
            content = {
                TextUiCompose(
                    text = message.textResId.toTextUi(),
                    modifier = Modifier.padding(horizontal = ArtaTheme.dimens.mediumMargin),
                    style = ArtaTheme.typography.roboto15Regular,
                )
            },
        )
    }

    companion object {
        private const val ARG_ERROR_MESSAGE = "arg_error_message"

        fun newInstance(message: IErrorMessageUi) = ErrorDialogFragment().apply {
            arguments = bundleOf(ARG_ERROR_MESSAGE to message)
        }
    }
}
