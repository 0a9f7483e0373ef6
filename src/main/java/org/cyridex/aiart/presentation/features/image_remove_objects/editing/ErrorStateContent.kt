/*
 * Renders the error banner of the remove-objects editing screen. invoke applies ArtaTheme and, for
 * an ErrorStateUi.Message, shows a full-width InfoBar with that message resource and a close
 * button. Tapping the button calls the fragment's view model onErrorDismiss.
 */
package org.cyridex.aiart.presentation.features.image_remove_objects.editing

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import org.cyridex.aiart.presentation.uikit.compose.infobar.InfoBar
import org.cyridex.aiart.presentation.uikit.compose.infobar.InfoBarMessage
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme

private class ErrorStateContent(
    private val error: ErrorStateUi,
    private val fragment: ImageRemoveObjectsFragment,
) {

    @Composable
    operator fun invoke() {
        ArtaTheme {
            // Only the Message case produces UI. Every other ErrorStateUi value falls to Unit, so
            // nothing is drawn and no dismiss callback exists.
            when (error) {
                is ErrorStateUi.Message -> InfoBar(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .padding(ArtaTheme.dimens.mediumMargin),
                    message = InfoBarMessage(
                        messageResId = error.messageResId,
                        textColor = ArtaTheme.colors.text,
                        backgroundColor = ArtaTheme.colors.backgroundPanel,
                    ),
                    cornerRadius = ArtaTheme.shapes.corner16,
                    showCloseButton = true,
                    onClose = { fragment.viewModel.onErrorDismiss() },
                )

                else -> Unit
            }
        }
    }
}
