/*
 * Draws a modal dialog card showing the newest result image with a bin icon over it, a title, a
 * message, an accent button and a text cancel link. The public overload collects the view model's
 * screen state into Compose State and passes its two click handlers to a private stateless
 * overload, which lays everything out. The layout reads only the results list from that state. The
 * preview builds a one-item state by hand, so the layout renders without a view model.
 */
package org.cyridex.aiart.presentation.features.selfie.dialogs.results_will_be_gone

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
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
import org.cyridex.aiart.presentation.uikit.compose.ImageUiCompose
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.compose.buttons.AccentButton
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toImageUiPreview
import org.cyridex.aiart.presentation.uikit.util.toTextUi

@Composable
internal fun ResultsWillBeGoneDialogScreen(viewModel: ResultsWillBeGoneDialogViewModel) {
    // collectAsState keeps collecting while this composable stays in composition. The State object
    // is passed down rather than its value, so state.value is read inside the Column content, and
    // each emission invalidates only that reading scope.
    ResultsWillBeGoneDialogScreen(
        state = viewModel.screenStateUi.collectAsState(),
        onBtnTryFreeClicked = viewModel::onBtnTryFreeClicked,
        onCancelClicked = viewModel::onCancelClicked,
    )
}

/**
 * The no-op defaults let the preview call this overload with state alone.
 */
@Composable
private fun ResultsWillBeGoneDialogScreen(
    state: State<ScreenStateUi>,
    onBtnTryFreeClicked: () -> Unit = {},
    onCancelClicked: () -> Unit = {},
) {
    // DialogBox hands in the width to use for the card. Padding is applied before background and
    // border, so the gradient fill and the 1dp gradient border are drawn inside the outer
    // bigMargin inset rather than under it.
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
                // results must not be empty, because last() throws NoSuchElementException on an
                // empty list.
                val results = state.value.results
                Box(modifier = Modifier.size(150.dp)) {
                    // Only the final entry is shown: with three results, the third one fills the
                    // 150dp square, cropped to it and clipped to 16-corner rounding.
                    ImageUiCompose(
                        modifier = Modifier
                            .fillMaxSize()
                            .clip(ArtaTheme.shapes.corner16),
                        contentScale = ContentScale.Crop,
                        image = results.last(),
                    )

                    // The modifier order builds a badge: a 4dp inset from the top-end corner, then
                    // a circular clip and translucent fill, then smallMargin inner padding between
                    // the circle's edge and the icon.
                    Image(
                        painter = painterResource(R.drawable.ic_bin),
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(4.dp)
                            .clip(ArtaTheme.shapes.cornerFull)
                            .background(ArtaTheme.colors.backgroundTransparent)
                            .padding(ArtaTheme.dimens.smallMargin),
                    )
                }

                TextUiCompose(
                    text = R.string.selfie_dialog_try_free_title.toTextUi(),
                    textAlign = TextAlign.Center,
                    color = ArtaTheme.colors.accentText,
                    style = ArtaTheme.typography.roboto20Bold,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = ArtaTheme.dimens.bigMargin),
                )

                TextUiCompose(
                    text = R.string.selfie_dialog_try_free_message.toTextUi(),
                    textAlign = TextAlign.Center,
                    style = ArtaTheme.typography.roboto15Regular,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = ArtaTheme.dimens.smallMargin),
                )

                // The click goes straight to the handler passed in, which is onBtnTryFreeClicked
                // on the view model in the public overload.
                AccentButton(
                    mainText = R.string.selfie_dialog_try_free_btn_positive.toTextUi(),
                    mainTextStyle = ArtaTheme.typography.roboto15Bold,
                    onClick = onBtnTryFreeClicked,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = ArtaTheme.dimens.bigMargin)
                        .height(ArtaTheme.dimens.defaultAccentDialogButtonHeight),
                )

                Spacer(modifier = Modifier.height(ArtaTheme.dimens.mediumMargin))

                // Clipping before clickable bounds the press ripple to the rounded shape. The Box
                // sizes to its text instead of filling the width, so only the label area reacts to
                // taps.
                Box(
                    modifier = Modifier
                        .clip(ArtaTheme.shapes.corner16)
                        .clickable { onCancelClicked() },
                ) {
                    // With includeFontPadding turned off, the font's extra top and bottom spacing
                    // is dropped, so smallMargin alone sets the tap target's height around the
                    // glyphs.
                    TextUiCompose(
                        text = R.string.selfie_dialog_try_free_btn_negative.toTextUi(),
                        style = ArtaTheme.typography.roboto15Regular.copy(
                            platformStyle = PlatformTextStyle(includeFontPadding = false),
                        ),
                        modifier = Modifier.padding(ArtaTheme.dimens.smallMargin),
                    )
                }
            }
        }
    }
}

/**
 * The lint suppression covers creating mutableStateOf without remember. In this preview the state
 * is never written, so a fresh instance on each composition shows the same content.
 */
@Preview
@SuppressLint("UnrememberedMutableState")
@Composable
private fun ResultsWillBeGoneDialogScreenPreview() {
    // One placeholder image meets the non-empty requirement that last() places on results.
    val state = mutableStateOf(
        ScreenStateUi(
            results = listOf(R.drawable.img_placeholder.toImageUiPreview())
        )
    )
    ArtaTheme {
        Box {
            ResultsWillBeGoneDialogScreen(state = state)
        }
    }
}
