/*
 * Shows a welcome dialog promoting avatars. A public composable passes its two callbacks by name
 * to a private layout, and the preview draws that same layout inside ArtaTheme. The layout stacks
 * a title, a full-width illustration, a description, an accent button that calls onTryClicked and
 * a cancel text that calls onDismiss. Nothing here holds state. Every action is handed to the
 * caller's lambdas, so any tracking or closing of the dialog happens outside this file.
 */
package org.cyridex.aiart.presentation.common_dialogs.avatars

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import org.cyridex.aiart.presentation.common_dialogs.R
import org.cyridex.aiart.presentation.uikit.compose.DialogBox
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.compose.buttons.AccentButton
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toTextUi

@Composable
fun WelcomeAvatarsDialogScreen(
    onTryClicked: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Arguments are named, so the order differs from the parameter list without swapping the
    // callbacks.
    WelcomeAvatarsDialog(
        onDismiss = onDismiss,
        onTryClicked = onTryClicked,
    )
}

@Composable
private fun WelcomeAvatarsDialog(
    onTryClicked: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The column takes the boxWidth that DialogBox passes in, and align comes from the receiver
    // scope of this lambda. Modifier order matters here. The first bigMargin padding sits outside
    // the background and border, so the gradient card is inset from boxWidth. Background and
    // border share corner16 so their outlines match, and the later paddings inset the content
    // inside the card. For example, with a boxWidth of 300dp and a bigMargin of 20dp, the card is
    // 260dp wide and the content is 220dp wide.
    DialogBox { boxWidth ->
        Column(
            modifier = Modifier
                .width(boxWidth)
                .padding(ArtaTheme.dimens.bigMargin)
                .align(Alignment.Center)
                .background(
                    brush = Brush.horizontalGradient(ArtaTheme.gradients.normalButton),
                    shape = ArtaTheme.shapes.corner16,
                )
                .border(
                    width = 1.dp,
                    brush = Brush.horizontalGradient(*ArtaTheme.gradients.normalButtonBorder),
                    shape = ArtaTheme.shapes.corner16,
                )
                .padding(
                    top = ArtaTheme.dimens.bigMargin,
                    bottom = ArtaTheme.dimens.mediumMargin,
                )
                .padding(horizontal = ArtaTheme.dimens.bigMargin),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            TextUiCompose(
                text = R.string.dialog_welcome_avatars_title.toTextUi(),
                color = ArtaTheme.colors.accentText,
                textAlign = TextAlign.Center,
                style = ArtaTheme.typography.roboto20Bold,
            )
            Spacer(
                modifier = Modifier.height(ArtaTheme.dimens.bigMargin),
            )
            // fillMaxWidth with FillWidth scales the image to the content width, and its height
            // follows the image's aspect ratio. A null contentDescription means accessibility
            // services skip it.
            Image(
                modifier = Modifier.fillMaxWidth(),
                painter = painterResource(R.drawable.img_welcome_avatars),
                contentDescription = null,
                contentScale = ContentScale.FillWidth,
            )
            // The asymmetric padding puts a smaller gap above, after the image, and a larger gap
            // below, before the button.
            TextUiCompose(
                text = R.string.dialog_welcome_avatars_desc.toTextUi(),
                modifier = Modifier.padding(
                    top = ArtaTheme.dimens.mediumMargin,
                    bottom = ArtaTheme.dimens.bigMargin,
                ),
                textAlign = TextAlign.Center,
                style = ArtaTheme.typography.roboto15Regular,
            )
            // The button height comes from a theme dimension rather than its content. Only
            // onTryClicked is wired here, so analytics must be triggered by the caller.
            AccentButton(
                modifier = Modifier.fillMaxWidth().height(ArtaTheme.dimens.defaultAccentDialogButtonHeight),
                mainText = R.string.dialog_welcome_avatars_btn_yes.toTextUi(),
                mainTextStyle = ArtaTheme.typography.roboto15Bold,
                onClick = onTryClicked,
            )
            Spacer(
                modifier = Modifier.height(ArtaTheme.dimens.mediumMargin),
            )
            // clip comes before clickable, so the touch feedback is bounded by the rounded shape.
            // The tap area is the text plus its smallMargin padding.
            Box(
                modifier = Modifier
                    .clip(ArtaTheme.shapes.corner16)
                    .clickable { onDismiss() },
            ) {
                // Turning off includeFontPadding removes the extra space the platform adds around
                // the font, so the text's height matches its glyphs.
                TextUiCompose(
                    text = R.string.common_ui_btn_cancel.toTextUi(),
                    modifier = Modifier.padding(ArtaTheme.dimens.smallMargin),
                    style = ArtaTheme.typography.roboto15Regular.copy(
                        platformStyle = PlatformTextStyle(includeFontPadding = false),
                    ),
                )
            }
        }
    }
}

@Preview
@Composable
@SuppressLint("UnrememberedMutableState")
private fun WelcomeAvatarsDialogPreview() {
    // The layout reads dimens, colors, shapes and typography from ArtaTheme, so the preview must
    // wrap it in the theme. The callbacks are no-ops.
    ArtaTheme {
        WelcomeAvatarsDialog(
            onTryClicked = {},
            onDismiss = {},
        )
    }
}
