/*
 * Draws a non-interactive progress dialog for turning an image into text: a Lottie animation, a
 * title and a description centered in a gradient card, plus a close button. The only input is
 * onBtnBackClicked, which goes straight to the close button; it defaults to a no-op so the preview
 * can call the screen without arguments.
 */
package org.cyridex.aiart.presentation.features.generation_chat.chat.dialogs.i2t

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import org.cyridex.aiart.presentation.features.generation_chat.R
import org.cyridex.aiart.presentation.uikit.compose.DialogBox
import org.cyridex.aiart.presentation.uikit.compose.LottieProgress
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.compose.buttons.CloseButton
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toTextUi

@Composable
fun ImageToTextDialogScreen(
    onBtnBackClicked: () -> Unit = {},
) {
    // DialogBox supplies maxWidth, which sets the card width before padding, so the outer margin
    // is taken from inside that width rather than added to it.
    DialogBox { maxWidth ->
        Box(
            modifier = Modifier
                .width(maxWidth)
                .padding(ArtaTheme.dimens.bigMargin)
                .align(Alignment.Center)
                .background(Brush.horizontalGradient(ArtaTheme.gradients.normalButton), ArtaTheme.shapes.corner16)
                .border(
                    1.dp,
                    Brush.horizontalGradient(*ArtaTheme.gradients.normalButtonBorder),
                    ArtaTheme.shapes.corner16,
                ),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(ArtaTheme.dimens.bigMargin),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The animation keeps a fixed 50dp square, while both texts fill the column width
                // so that center alignment also applies to wrapped lines.
                LottieProgress(modifier = Modifier.size(50.dp))
                TextUiCompose(
                    R.string.dialog_processing_i2t_title.toTextUi(),
                    Modifier
                        .fillMaxWidth()
                        .padding(top = ArtaTheme.dimens.bigMargin),
                    color = ArtaTheme.colors.accentText,
                    textAlign = TextAlign.Center,
                    style = ArtaTheme.typography.roboto20Bold,
                )

                TextUiCompose(
                    R.string.dialog_processing_i2t_desc.toTextUi(),
                    Modifier
                        .fillMaxWidth()
                        .padding(top = ArtaTheme.dimens.smallMargin),
                    textAlign = TextAlign.Center,
                    style = ArtaTheme.typography.roboto15Regular,
                )
            }

            // Declared after the Column, so the close button is drawn on top of the content; with
            // no alignment it sits in the Box's default top-start corner.
            CloseButton(
                modifier = Modifier.padding(ArtaTheme.dimens.smallMargin),
                onClick = onBtnBackClicked,
            )
        }
    }
}

@Preview
@Composable
private fun ImageToTextDialogScreenPreview() {
    ArtaTheme {
        Box {
            ImageToTextDialogScreen()
        }
    }
}
