/*
 * Builds the top of the main screen: a promo card that starts image generation, then a row of
 * three equal-width feature buttons, each handing its click to a callback supplied by the caller.
 * StartNowBlock stacks three layers in one Box: the card aligned to the bottom, a 108dp image
 * overlapping the card's left end, and a glow strip under the button. The glow's width is state
 * written back from the button's measured size. It is therefore zero on the first frame and only
 * catches up once the button has been laid out and the block recomposes. Sizes, colours and shapes
 * come from ArtaTheme, which both previews wrap around their content.
 */
package org.cyridex.aiart.presentation.features.main.compose.header

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import org.cyridex.aiart.presentation.features.main.R
import org.cyridex.aiart.presentation.uikit.compose.ImageUiCompose
import org.cyridex.aiart.presentation.uikit.compose.ShadowInfo
import org.cyridex.aiart.presentation.uikit.compose.innerShadow
import org.cyridex.aiart.presentation.uikit.compose.outerShadow
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.compose.buttons.AccentButton
import org.cyridex.aiart.presentation.uikit.compose.buttons.PanelButton
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toImageUi
import org.cyridex.aiart.presentation.uikit.util.toTextUi

@Composable
fun Header(
    modifier: Modifier = Modifier,
    btnPremVisibilityState: State<Boolean>,
    onGenerateClicked: () -> Unit = {},
    onAvatarsClicked: () -> Unit = {},
    onSelfieClicked: () -> Unit = {},
    onBabyMakerClicked: () -> Unit = {},
    onRemoveObjectsClicked: () -> Unit = {},
) {
    // The card comes first, and its bottom bigMargin separates it from the button row.
    Column(modifier) {
        StartNowBlock(
            modifier = Modifier.padding(
                bottom = ArtaTheme.dimens.bigMargin,
            ),
            onGenerateClicked = onGenerateClicked,
        )

        // The height is pinned to the children's minimum intrinsic height, so the row gets a
        // definite height measured from its buttons instead of an unbounded one.
        Row(
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .fillMaxWidth()
                .padding(bottom = ArtaTheme.dimens.smallMargin),
        ) {
            // Each of the three buttons has weight 1f, so they share equally what is left after
            // the two mediumMargin spacers: on a row of width W, each button gets (W −
            // 2·mediumMargin)/3.
            PanelButton(
                modifier = Modifier.weight(1f),
                text = R.string.header_button_avatars.toTextUi(),
                iconId = R.drawable.ic_header_button_avatars,
                onClick = onAvatarsClicked,
            )

            Spacer(modifier = Modifier.width(ArtaTheme.dimens.mediumMargin))

            PanelButton(
                modifier = Modifier.weight(1f),
                text = R.string.header_button_selfie.toTextUi(),
                iconId = R.drawable.ic_header_button_selfie,
                onClick = onSelfieClicked,
            )

            Spacer(modifier = Modifier.width(ArtaTheme.dimens.mediumMargin))

            PanelButton(
                modifier = Modifier.weight(1f),
                text = R.string.header_button_baby_maker.toTextUi(),
                iconId = R.drawable.ic_header_button_baby_maker,
                onClick = onBabyMakerClicked,
            )
        }
    }
}

@SuppressLint("UnrememberedMutableState")
@Preview
@Composable
fun HeaderPreview() {
    ArtaTheme {
        // The premium-visibility state is fixed at true for the preview.
        Header(btnPremVisibilityState = remember { mutableStateOf(true) })
    }
}

@Composable
internal fun StartNowBlock(
    modifier: Modifier = Modifier,
    onGenerateClicked: () -> Unit = {},
) {
    Box(
        modifier = modifier,
    ) {
        // Density is read once here and used for the dp/px conversions in the size callback and in
        // the gradient centre.
        val density = LocalDensity.current

        val animSize = 108.dp
        // Half the small margin serves two purposes: it is the image's padding on every side, and
        // it is part of the width the card reserves for that image.
        val smallMarginHalf = ArtaTheme.dimens.smallMargin / 2
        val buttonHeight = 32.dp
        // space kept free in the card for the image that overlaps it
        val spacerHeight = remember { 12.dp + animSize + smallMarginHalf }

        // This is the glow strip's width, written from the button's onSizeChanged. Because it
        // starts at 0.dp, the glow has no width until the button is measured and the resulting
        // state change recomposes the block.
        var widthButton by remember { mutableStateOf(0.dp) }
        val paddingButton = ArtaTheme.dimens.mediumMargin

        // The card is 116dp tall and bottom-aligned in the Box, so a taller padded image overhangs
        // its top. The background is drawn first, then a black and a white inner shadow with
        // opposite-signed third arguments. The end padding comes last, so it insets only the
        // content and not these drawn layers.
        Row(
            modifier = Modifier
                .height(116.dp)
                .fillMaxWidth()
                .background(
                    color = ArtaTheme.colors.background,
                    shape = ArtaTheme.shapes.corner16,
                )
                .align(Alignment.BottomCenter)
                .innerShadow(
                    ShadowInfo(Color.Black.copy(alpha = 0.8f), 0.dp, 4.dp, 5.dp),
                    ArtaTheme.shapes.corner16.topStart,
                )
                .innerShadow(
                    ShadowInfo(Color.White.copy(alpha = 0.5f), 0.dp, (-4).dp, 4.dp),
                    ArtaTheme.shapes.corner16.topStart,
                )
                .padding(
                    end = ArtaTheme.dimens.mediumMargin,
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The image sits smallMarginHalf from the left and is 108dp wide, so this width ends
            // 12dp past the image's right edge and the texts start after that gap. The width is
            // remembered once and is not recomputed if the margin changes.
            Spacer(
                modifier = Modifier
                    .width(spacerHeight)
            )

            // The column takes the width left after the spacer and the card's end padding, and its
            // children fill that width.
            Column {
                TextUiCompose(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.CenterHorizontally),
                    text = R.string.image_generator_title.toTextUi(),
                    color = ArtaTheme.colors.accentText,
                    textAlign = TextAlign.Center,
                    style = ArtaTheme.typography.roboto17Bold,
                )

                // The bottom padding separates the description from the button below it.
                TextUiCompose(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.CenterHorizontally)
                        .padding(
                            bottom = ArtaTheme.dimens.smallMargin,
                        ),
                    text = R.string.image_generator_desc.toTextUi(),
                    textAlign = TextAlign.Center,
                    style = ArtaTheme.typography.roboto13Regular,
                )

                AccentButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(buttonHeight)
                        .onSizeChanged {
                            // This converts the measured pixel width to dp and adds mediumMargin,
                            // because the glow box applies that same margin as end padding inside
                            // its own width. For example, a 200dp button gives widthButton = 200dp
                            // + mediumMargin, which leaves a glow content area of exactly 200dp
                            // ending at the button's right edge.
                            widthButton =
                                with(density) { it.width.toDp() } + paddingButton
                        },
                    mainText = R.string.image_generator_start.toTextUi(),
                    mainTextStyle = ArtaTheme.typography.roboto15Bold,
                    onClick = onGenerateClicked,
                )
            }
        }

        // The image is placed after the card, so it paints over the card's left end. Padding comes
        // first, so the 108dp image and its shadow sit smallMarginHalf in from the Box edges. The
        // outer shadow precedes the clip, so the rounded clip does not cut it off.
        ImageUiCompose(
            modifier = Modifier
                .padding(smallMarginHalf)
                .outerShadow(
                    ShadowInfo(ArtaTheme.colors.outerShadow, 0.dp, 4.dp, 4.dp),
                    ArtaTheme.shapes.corner12.topStart,
                )
                .size(animSize)
                .background(
                    color = ArtaTheme.colors.background,
                    shape = ArtaTheme.shapes.corner12,
                )
                .clip(ArtaTheme.shapes.corner12),
            contentScale = ContentScale.Crop,
            image = R.drawable.start_now_animation.toImageUi(),
        )

        // glow under the button, as wide as the button
        BoxWithConstraints(
            modifier = Modifier
                .height(10.dp)
                .width(widthButton)
                .align(Alignment.BottomEnd)
                .padding(
                    end = ArtaTheme.dimens.mediumMargin,
                ),
        ) {
            // Both constraints are Dp, so their quotient is a plain Float: inner width over the
            // 10dp height, for example 200dp / 10dp = 20. On the first frame the width is 0.dp,
            // the width constraint collapses to 0, the ratio is 0, and maxOf keeps the scale at 1.
            val ratio = maxWidth / maxHeight
            // Compose treats an infinite radialGradient radius as half the smaller side, so the
            // gradient fades out 5dp from its bottom-centre point. Scaling by the ratio stretches
            // this to half the width: 5dp × 20 = 100dp for a 200dp button, so the glow spans the
            // whole button. The scale is not clipped, so the glow also reaches beyond the 10dp
            // box.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .scale(maxOf(ratio, 1f))
                    .background(
                        brush = Brush.radialGradient(
                            colors = listOf(
                                ArtaTheme.colors.tint.copy(alpha = 0.6f),
                                Color.Transparent,
                            ),
                            center = Offset(
                                x = with(density) { maxWidth.toPx() } / 2,
                                y = with(density) { maxHeight.toPx() },
                            ),
                            radius = Float.POSITIVE_INFINITY,
                        ),
                    ),
            )
        }
    }
}

@Preview
@Composable
private fun StartNowBlockPreview() {
    ArtaTheme {
        // The full-width box gives the block a width to fill, and the theme background matches the
        // card's own colour, so the card's edges show only through its shadows.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(ArtaTheme.colors.background),
        ) {
            StartNowBlock()
        }
    }
}
