/*
 * Renders a share control: a looping Lottie animation loaded from an asset path, an accent-styled
 * button anchored at the bottom centre of that area, and a caption underneath. The button and a
 * transparent overlay on the animation both call the same debounced onBtnClicked. Buttons set side
 * by side share one height state so their captions can line up. After the caption is measured, a
 * taller caption is reported through onHeightUpdate and a shorter one is padded with a spacer. The
 * composable only reads the shared state and never writes it.
 */
package org.cyridex.aiart.presentation.uikit.compose.buttons.panel

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import org.cyridex.aiart.presentation.uikit.R
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.compose.clickableDebounce
import org.cyridex.aiart.presentation.uikit.compose.buttons.NormalButton
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toTextUi

/**
 * With the default state, the shared height stays at 0.dp unless the caller raises it. In that
 * case any measured caption counts as taller and is reported through onHeightUpdate.
 */
@Composable
fun ButtonShareWithAnimation(
    modifier: Modifier = Modifier,
    commonTextHeightState: MutableState<Dp> = remember { mutableStateOf(0.dp) },
    icBtnRes: Int = R.drawable.ic_share,
    strBtnRes: Int = R.string.btn_share,
    animationPath: String,
    debounceInterval: Long = 300L,
    onHeightUpdate: (Dp) -> Unit = {},
    onBtnClicked: () -> Unit = {},
) {
    // Keeps the last measured caption height so the LaunchedEffect can recompute the spacer
    // without waiting for another layout pass.
    var realLocalHeight: Dp by remember { mutableStateOf(0.dp) }
    // Drives the trailing spacer height; it starts at 0.dp, so no padding is added before the
    // first measurement.
    val localHeightState: MutableState<Dp> = remember { mutableStateOf(0.dp) }

    val density = LocalDensity.current

    Column(
        modifier = modifier,
    ) {
        Box {
            // Shared by the animation and the click overlay so that both cover the same 166 by 100
            // dp area.
            val animationModifier = Modifier.size(width = 166.dp, height = 100.dp)
            ShareButton(
                modifier = animationModifier,
                animationPath = animationPath
            )
            // Declared after the animation inside the Box, so the button is drawn over the bottom
            // centre of the animation.
            NormalButton(
                modifier = Modifier
                    .height(ArtaTheme.dimens.defaultCycleAccentButtonHeight)
                    .align(Alignment.BottomCenter),
                background = Brush.horizontalGradient(ArtaTheme.gradients.accentButton),
                borderBrush = Brush.horizontalGradient(*ArtaTheme.gradients.accentButtonBorder),
                shape = ArtaTheme.shapes.cornerFull,
                onClick = onBtnClicked,
                debounceInterval = debounceInterval,
                outerShadowInfo = null,
            ) {
                Image(
                    painter = painterResource(icBtnRes),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.Center),
                    colorFilter = if (it) {
                        ColorFilter.tint(ArtaTheme.colors.accentText)
                    } else {
                        ColorFilter.tint(ArtaTheme.colors.accentText30)
                    }
                )
            }
            // Transparent overlay that makes the animation area clickable too
            Box(modifier = animationModifier.clickableDebounce(debounceTime = debounceInterval, onClick = onBtnClicked))
        }

        TextUiCompose(
            strBtnRes.toTextUi(),
            modifier = Modifier
                .padding(top = ArtaTheme.dimens.smallMargin)
                .padding(start = ArtaTheme.dimens.mediumMargin)
                .onGloballyPositioned { coordinates ->
                    with(density) {
                        // Example: with a shared height of 24.dp, a 16.dp caption sets the spacer
                        // to 8.dp. A 28.dp caption instead calls onHeightUpdate(28.dp) and leaves
                        // the spacer unchanged.
                        val newHeight = coordinates.size.height.toDp()
                        realLocalHeight = newHeight

                        if (commonTextHeightState.value < newHeight) {
                            onHeightUpdate(newHeight)
                        } else {
                            // An equal height falls into this branch and gives a 0.dp spacer.
                            val textHeight = commonTextHeightState.value - newHeight
                            localHeightState.value = textHeight
                        }
                    }
                },
            textAlign = TextAlign.Start,
            style = ArtaTheme.typography.roboto12Regular,
        )

        // Keyed on the state object and its value, so this runs when a different state instance
        // is passed in or the shared height changes; it recomputes the spacer from the last
        // measured text height.
        LaunchedEffect(commonTextHeightState, commonTextHeightState.value) {
            // If the shared value later rises to 28.dp while this caption is 16.dp, the spacer
            // becomes 12.dp. Before the caption is measured, realLocalHeight is 0.dp, so the
            // spacer takes the full shared height.
            localHeightState.value = commonTextHeightState.value - realLocalHeight
        }

        // Fills the gap up to the tallest text among sibling buttons
        Spacer(
            modifier = Modifier
                .width(ArtaTheme.dimens.smallMargin)
                .height(localHeightState.value)
        )
    }
}

/**
 * Shows one button with a default shared height, centred vertically in a full-width row.
 */
@Composable
private fun ButtonShareWithAnimationPreview() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        ButtonShareWithAnimation(
            modifier = Modifier.align(Alignment.CenterVertically),
            animationPath = ".animationFilePatch"
        )
    }
}

@Composable
private fun ShareButton(
    modifier: Modifier,
    animationPath: String
) {
    // The composition loads asynchronously from assets and is null until ready. During that time
    // LottieAnimation draws nothing.
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.Asset(animationPath),
    )
    // Loops the animation endlessly. Progress is passed as a lambda, so LottieAnimation reads the
    // latest frame each time it calls it.
    val progress by animateLottieCompositionAsState(
        composition,
        iterations = LottieConstants.IterateForever,
    )

    Box(
        modifier = modifier,
    ) {
        LottieAnimation(
            composition = composition,
            progress = { progress },
            modifier = Modifier.fillMaxSize()
        )
    }
}
