/*
 * Shows the remove-ads offer as a Compose dialog. The public overload turns the view model's
 * screen state into a lifecycle-aware State and forwards it, along with the view model's three
 * click handlers, to a private stateless overload. That overload draws a rounded gradient card
 * holding an image, a title, a description, an accent remove-ads button, a tappable watch-ad text
 * and a close button. The image and all texts come from resource ids in ScreenStateUi, so the view
 * model decides the content. The preview calls the private overload with a fixed state and no view
 * model.
 */
package org.cyridex.aiart.presentation.common_dialogs.ads

import android.annotation.SuppressLint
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
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.cyridex.aiart.presentation.common_dialogs.R
import org.cyridex.aiart.presentation.uikit.compose.DialogBox
import org.cyridex.aiart.presentation.uikit.compose.ImageUiCompose
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.compose.buttons.AccentButton
import org.cyridex.aiart.presentation.uikit.compose.buttons.CloseButton
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toImageUi
import org.cyridex.aiart.presentation.uikit.util.toTextUi

/**
 * collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED by default,
 * and each new value recomposes whatever reads the State. The method references are bound to this
 * viewModel instance.
 */
@Composable
fun RemoveAdsDialogScreen(
    viewModel: RemoveAdsDialogViewModel,
) {
    val screenState = viewModel.screenStateUi.collectAsStateWithLifecycle()

    RemoveAdsDialogScreen(
        screenState = screenState,
        onBtnRemoveAdClicked = viewModel::onBtnRemoveAdClicked,
        onBtnWatchAdClicked = viewModel::onBtnWatchAdClicked,
        onCancelClicked = viewModel::onCancelClicked,
    )
}

/**
 * The handlers default to no-ops, so the preview can pass only a state. The State is read inside
 * the dialog content, not at the top of this function.
 */
@Composable
private fun RemoveAdsDialogScreen(
    screenState: State<ScreenStateUi>,
    onBtnRemoveAdClicked: () -> Unit = {},
    onBtnWatchAdClicked: () -> Unit = {},
    onCancelClicked: () -> Unit = {},
) {
    // The value DialogBox passes to its content lambda is used as the card's width.
    DialogBox(
        content = {
            val maxWidth = it

            ArtaTheme.run {
                // Modifier order matters here. The padding comes after width, so the background
                // and border fill only the area inside bigMargin, leaving an outer margin. The
                // border gradient is spread with *, so normalButtonBorder is an array of color
                // stops, while normalButton is passed whole.
                Box(
                    modifier = Modifier
                        .width(maxWidth)
                        .padding(dimens.bigMargin)
                        .align(Alignment.Center)
                        .background(
                            Brush.linearGradient(gradients.normalButton),
                            shape = shapes.corner16,
                        )
                        .border(
                            1.dp,
                            Brush.linearGradient(*gradients.normalButtonBorder),
                            shape = shapes.corner16,
                        ),
                ) {
                    // The second bigMargin padding keeps the content one margin inside the card's
                    // edge.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(dimens.bigMargin),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // The state is read once, and every child below uses this snapshot.
                        val state = screenState.value

                        ImageUiCompose(
                            image = state.imageResId.toImageUi(),
                        )

                        TextUiCompose(
                            text = state.titleStrId.toTextUi(),
                            color = colors.accentText,
                            textAlign = TextAlign.Center,
                            style = typography.roboto20Bold,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = dimens.bigMargin),
                        )

                        TextUiCompose(
                            text = state.descStrId.toTextUi(),
                            textAlign = TextAlign.Center,
                            style = typography.roboto15Regular,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = dimens.smallMargin),
                        )

                        // The two padding calls add up. Because height comes after them, it sets
                        // only the inner size: the slot is top margin plus
                        // defaultAccentDialogButtonHeight tall, for example 16dp + 48dp = 64dp.
                        AccentButton(
                            mainText = state.btnRemoveAdsStrId.toTextUi(),
                            mainTextStyle = typography.roboto15Bold,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = dimens.bigMargin)
                                .padding(top = dimens.bigMargin)
                                .height(dimens.defaultAccentDialogButtonHeight),
                            onClick = onBtnRemoveAdClicked,
                        )

                        Spacer(
                            modifier = Modifier.height(dimens.mediumMargin),
                        )

                        // clip comes before clickable, so the press indication stays within the
                        // rounded shape. The text's padding inside makes the tap area larger than
                        // the text itself.
                        Box(
                            modifier = Modifier
                                .clip(shapes.corner16)
                                .clickable { onBtnWatchAdClicked() },
                        ) {
                            // Turning off includeFontPadding removes Android's extra font padding
                            // above and below, so the text's height follows its line metrics.
                            TextUiCompose(
                                text = state.btnWatchAdStrId.toTextUi(),
                                style = typography.roboto15Regular.copy(
                                    platformStyle = PlatformTextStyle(includeFontPadding = false),
                                ),
                                modifier = Modifier.padding(dimens.smallMargin),
                            )
                        }
                    }

                    // The close button is declared after the Column in the outer Box, so it draws
                    // on top of the card. With no align modifier, it sits at the Box's default
                    // top-start corner.
                    CloseButton(
                        modifier = Modifier.padding(dimens.smallMargin),
                        onClick = onCancelClicked,
                    )
                }
            }
        },
    )
}

/**
 * The lint suppression allows mutableStateOf without remember, so each composition of the preview
 * builds a new state. The click handlers keep their no-op defaults.
 */
@Preview
@SuppressLint("UnrememberedMutableState")
@Composable
private fun RemoveAdsDialogScreenPreview() {
    RemoveAdsDialogScreen(
        screenState = mutableStateOf(
            ScreenStateUi(
                imageResId = R.drawable.img_ads_remove,
                titleStrId = R.string.dialog_remove_ads_title,
                descStrId = R.string.dialog_remove_ads_desc,
                btnRemoveAdsStrId = R.string.btn_remove_ads,
                btnWatchAdStrId = R.string.btn_continue_with_ad,
            )
        ),
    )
}
