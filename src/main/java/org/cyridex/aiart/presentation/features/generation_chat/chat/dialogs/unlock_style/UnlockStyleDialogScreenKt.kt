/*
 * Shows a modal dialog that offers to unlock a style. The public composable collects the view
 * model's state stream into Compose State. It passes that State and two view-model callbacks to a
 * private stateless overload, which draws the card. The card shows an image, a title and a
 * description from the state, then one button picked by whether the state is Locked or Unlocked. A
 * close button on the card calls the cancel handler in either state.
 */
package org.cyridex.aiart.presentation.features.generation_chat.chat.dialogs.unlock_style

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import org.cyridex.aiart.presentation.features.generation_chat.R
import org.cyridex.aiart.presentation.uikit.compose.DialogBox
import org.cyridex.aiart.presentation.uikit.compose.ImageUiCompose
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.compose.buttons.AccentButton
import org.cyridex.aiart.presentation.uikit.compose.buttons.CloseButton
import org.cyridex.aiart.presentation.uikit.compose.buttons.TiktokButton
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toImageUi
import org.cyridex.aiart.presentation.uikit.util.toTextUi

@Composable
fun UnlockStyleDialogScreen(viewModel: UnlockStyleDialogViewModel) {
    // collectAsState turns the view model's stream into Compose State, so each new emission
    // recomposes the dialog while it is shown.
    val state = viewModel.stateUi.collectAsState()
    // The method references are bound to this view model instance, and onCancelClicked serves both
    // the close button and the Unlocked button.
    UnlockStyleDialogScreen(
        state = state,
        onBtnSocialNetworkClicked = viewModel::onBtnSocialNetworkClicked,
        onBtnCancelClicked = viewModel::onCancelClicked,
    )
}

/**
 * Takes State rather than a plain value so the read happens inside the Column scope; the
 * empty-lambda defaults let callers leave out either handler.
 */
@Composable
private fun UnlockStyleDialogScreen(
    state: State<StateUi>,
    onBtnSocialNetworkClicked: () -> Unit = {},
    onBtnCancelClicked: () -> Unit = {},
) {
    // DialogBox supplies the width and the card takes exactly that width; padding is applied
    // before background, so the gradient and border are drawn inside the bigMargin inset, both
    // clipped to the same corner16 shape.
    DialogBox { dialogWidth ->
        Box(
            modifier = Modifier
                .width(dialogWidth)
                .padding(ArtaTheme.dimens.bigMargin)
                .align(Alignment.Center)
                .background(
                    brush = Brush.verticalGradient(ArtaTheme.gradients.normalButton),
                    shape = ArtaTheme.shapes.corner16,
                )
                .border(
                    width = 1.dp,
                    brush = Brush.verticalGradient(*ArtaTheme.gradients.normalButtonBorder),
                    shape = ArtaTheme.shapes.corner16,
                ),
        ) {
            // The Column fills the card's width, and its own bigMargin padding keeps the text and
            // buttons off the gradient border.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(ArtaTheme.dimens.bigMargin),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The state is read once, so the title, the description and the button choice
                // below all come from the same snapshot.
                val value = state.value

                ImageUiCompose(
                    image = R.drawable.img_unlock_style.toImageUi(),
                )

                TextUiCompose(
                    text = value.title,
                    color = ArtaTheme.colors.accentText,
                    textAlign = TextAlign.Center,
                    style = ArtaTheme.typography.roboto20Bold,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = ArtaTheme.dimens.bigMargin),
                )

                TextUiCompose(
                    text = value.desc,
                    textAlign = TextAlign.Center,
                    style = ArtaTheme.typography.roboto15Regular,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = ArtaTheme.dimens.smallMargin),
                )

                // Locked shows the social-network button wired to onBtnSocialNetworkClicked;
                // Unlocked shows an accent button instead.
                when (value) {
                    is StateUi.Locked -> {
                        TiktokButton(
                            icon = R.drawable.ic_social_tiktok.toImageUi(),
                            onClick = onBtnSocialNetworkClicked,
                            text = R.string.dialog_unlock_style_tiktok_btn.toTextUi(),
                            textStyle = ArtaTheme.typography.roboto20Bold,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = ArtaTheme.dimens.bigMargin)
                                .height(ArtaTheme.dimens.defaultAccentDialogButtonHeight),
                        )
                    }

                    is StateUi.Unlocked -> {
                        // In the Unlocked state this button only calls the cancel handler, so
                        // pressing it dismisses the dialog the same way the close button does.
                        AccentButton(
                            mainText = R.string.dialog_unlock_style_btn_unlock.toTextUi(),
                            onClick = onBtnCancelClicked,
                            mainTextStyle = ArtaTheme.typography.roboto15Bold,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = ArtaTheme.dimens.bigMargin)
                                .height(ArtaTheme.dimens.defaultAccentDialogButtonHeight),
                        )
                    }
                }
            }

            // Declared after the Column, so it is drawn on top of it; with no align modifier it
            // sits in the Box's default top-start corner, inset by smallMargin.
            CloseButton(
                onClick = onBtnCancelClicked,
                modifier = Modifier.padding(ArtaTheme.dimens.smallMargin),
            )
        }
    }
}

/**
 * The lint check is suppressed because mutableStateOf is not wrapped in remember, which is
 * harmless here since the preview never changes the state.
 */
@SuppressLint("UnrememberedMutableState")
@Preview
@Composable
private fun UnlockStyleDialogScreenPreview() {
    ArtaTheme {
        UnlockStyleDialogScreen(
            state = mutableStateOf(
                StateUi.Locked(
                    title = "Unlock Vivid Beauty Style".toTextUi(),
                    desc = "    ".toTextUi(),
                )
            ),
            onBtnSocialNetworkClicked = {},
            onBtnCancelClicked = {},
        )
    }
}
