/*
 * Shows a style's FAQ entry as a dialog card with a remote preview image, a title, a subtitle, a
 * description and a close button. The public overload takes the image loader from the view model
 * and provides it through LocalStyleImageLoader. It then delegates to the private overload, which
 * lays out the card from the FaqMessageUi fields and reads that loader back to fetch the preview.
 * Closing is reported only through onCloseClicked.
 */
package org.cyridex.aiart.presentation.features.generation_chat.chat.dialogs.faq

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import org.cyridex.aiart.presentation.features.generation_chat.R
import org.cyridex.aiart.presentation.features.generation_chat.chat.FaqMessageUi
import org.cyridex.aiart.presentation.features.generation_chat.chat.compose.LocalStyleImageLoader
import org.cyridex.aiart.presentation.uikit.compose.DialogBox
import org.cyridex.aiart.presentation.uikit.compose.ImageUiCompose
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.compose.buttons.AccentButton
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toImageRemoteUi
import org.cyridex.aiart.presentation.uikit.util.toTextUi
import org.cyridex.aiart.presentation.uikit.widget.LoadEffectDrawable

/**
 * The onCloseClicked default does nothing, so a caller that omits it gets a close button with no
 * effect.
 */
@Composable
fun FaqDialogScreen(
    viewModel: FaqDialogViewModel,
    styleInfo: FaqMessageUi,
    onCloseClicked: () -> Unit = {}
) {
    // The image below reads LocalStyleImageLoader.current instead of taking the view model, so
    // this provider is what decides which loader fetches the preview inside this scope.
    CompositionLocalProvider(LocalStyleImageLoader provides viewModel.imageLoader) {
        // This call resolves to the private overload because its first argument is a FaqMessageUi,
        // not a view model.
        FaqDialogScreen(styleInfo, onCloseClicked)
    }
}

/**
 * This overload depends only on the FAQ data and a provided image loader, with no view model.
 */
@Composable
private fun FaqDialogScreen(
    styleInfo: FaqMessageUi,
    onCloseClicked: () -> Unit = {}
) {
    // DialogBox supplies dialogWidth, which fixes the card's width. Padding is applied before the
    // background and border, so the margin stays outside the gradient card, and the 16 dp rounded
    // background and 1 dp border are drawn on the inset area.
    DialogBox(
        content = { dialogWidth ->
            Column(
                modifier = Modifier
                    .width(dialogWidth)
                    .padding(ArtaTheme.dimens.bigMargin)
                    .align(Alignment.Center)
                    .background(Brush.verticalGradient(ArtaTheme.gradients.normalButton), ArtaTheme.shapes.corner16)
                    .border(
                        width = 1.dp,
                        brush = Brush.verticalGradient(*ArtaTheme.gradients.normalButtonBorder),
                        shape = ArtaTheme.shapes.corner16
                    )
            ) {
                // Children are stacked from the top and centred horizontally, and each child fills
                // the card's width.
                Column(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The height is capped at 220 dp, and Crop scales the image to fill that box
                    // and cuts off any overflow. Only the top corners are clipped, so the image
                    // follows the card's rounded top edge. The LoadEffectDrawable painter is
                    // passed as the placeholder.
                    ImageUiCompose(
                        modifier = Modifier
                            .heightIn(max = 220.dp)
                            .fillMaxWidth()
                            .clip(ArtaTheme.shapes.corner16Top),
                        contentScale = ContentScale.Crop,
                        image = styleInfo.preview.toImageRemoteUi(),
                        imageLoader = LocalStyleImageLoader.current,
                        placeholder = rememberDrawablePainter(
                            LoadEffectDrawable(context = LocalContext.current)
                        ),
                    )

                    // Each text block repeats the horizontal bigMargin so that it lines up under
                    // the full-width image. The title alone gets the larger top gap.
                    TextUiCompose(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = ArtaTheme.dimens.bigMargin)
                            .padding(horizontal = ArtaTheme.dimens.bigMargin),
                        text = styleInfo.styleTitle.toTextUi(),
                        style = ArtaTheme.typography.roboto20Bold,
                        color = ArtaTheme.colors.accentText,
                    )

                    // The subtitle shares the title's accent colour but uses a smaller,
                    // regular-weight style.
                    TextUiCompose(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = ArtaTheme.dimens.smallMargin)
                            .padding(horizontal = ArtaTheme.dimens.bigMargin),
                        text = styleInfo.styleSubtitleText.toTextUi(),
                        style = ArtaTheme.typography.roboto17Regular,
                        color = ArtaTheme.colors.accentText,
                    )

                    // No colour is passed here, so the description uses TextUiCompose's default,
                    // unlike the two accent-coloured texts above.
                    TextUiCompose(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = ArtaTheme.dimens.smallMargin)
                            .padding(horizontal = ArtaTheme.dimens.bigMargin),
                        text = styleInfo.styleDescriptionText.toTextUi(),
                        style = ArtaTheme.typography.roboto15Regular
                    )

                    // Padding on all sides spaces the button from the description and the card's
                    // bottom edge. Because the padding comes before height, the theme's button
                    // height applies inside that padding.
                    AccentButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(ArtaTheme.dimens.bigMargin)
                            .height(ArtaTheme.dimens.defaultAccentDialogButtonHeight),
                        mainText = R.string.common_ui_close.toTextUi(),
                        mainTextStyle = ArtaTheme.typography.roboto15Bold,
                        onClick = onCloseClicked,
                    )
                }
            }
        },
    )
}

@Preview
@Composable
private fun FaqDialogScreenPreview() {
    ArtaTheme {
    }
}
