/*
 * Shows a dialog saying a style is unavailable, with a title, a description and one accent button
 * on a gradient card. The public overload collects the view model's StateUi flow into Compose
 * State and passes the cancel handler to a private overload. That overload only reads state and
 * reports clicks, so it holds no view model dependency. A button press goes back to
 * onCancelClicked, which emits an event instead of changing state.
 */
package org.cyridex.aiart.presentation.features.generation_result.dialogs.style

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import org.cyridex.aiart.presentation.features.generation_result.R
import org.cyridex.aiart.presentation.uikit.compose.DialogBox
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.compose.buttons.AccentButton
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toTextUi

@Composable
fun UnavailableStyleDialogScreen(
    viewModel: UnavailableStyleDialogViewModel,
) {
    // collectAsState subscribes while this composable is in composition, and each new StateUi
    // emission recomposes the scopes that read state.value.
    val state = viewModel.stateUi.collectAsState()

    // The method reference is the only link from the layout back to the view model.
    UnavailableStyleDialogScreen(
        state = state,
        onBtnCancelClicked = viewModel::onCancelClicked,
    )
}

/**
 * The no-op default for onBtnCancelClicked lets this layout compose without a click handler.
 */
@Composable
private fun UnavailableStyleDialogScreen(
    state: State<StateUi>,
    onBtnCancelClicked: () -> Unit = {},
) {
    // DialogBox supplies the card width. Because padding comes after width and before background,
    // the gradient and border are drawn inside a bigMargin inset of that width, leaving a margin
    // around the card.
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
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(ArtaTheme.dimens.bigMargin),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Reading state.value inside the Column content makes this scope recompose on
                // state changes, and title and desc come from the same snapshot.
                val value = state.value

                TextUiCompose(
                    text = value.title,
                    modifier = Modifier.fillMaxWidth(),
                    color = ArtaTheme.colors.accentText,
                    textAlign = TextAlign.Center,
                    style = ArtaTheme.typography.roboto20Bold,
                )

                // No color is passed here, unlike the accent-coloured title, so the description
                // gets TextUiCompose's default colour.
                TextUiCompose(
                    text = value.desc,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = ArtaTheme.dimens.smallMargin),
                    textAlign = TextAlign.Center,
                    style = ArtaTheme.typography.roboto15Regular,
                )

                // The label is a fixed string resource rather than part of StateUi. A click only
                // calls onBtnCancelClicked, and closing the dialog is left to whoever handles the
                // emitted event.
                AccentButton(
                    mainText = R.string.dialog_style_unavailable_btn.toTextUi(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = ArtaTheme.dimens.bigMargin)
                        .height(height = ArtaTheme.dimens.defaultAccentDialogButtonHeight),
                    mainTextStyle = ArtaTheme.typography.roboto15Bold,
                    onClick = onBtnCancelClicked,
                )
            }
        }
    }
}

@SuppressLint("UnrememberedMutableState")
@Composable
private fun UnavailableStyleDialogScreenPreview() {
    ArtaTheme {
    }
}
