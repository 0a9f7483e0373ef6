/*
 * Two Compose panel buttons, each a round icon button above a centred caption, that keep the
 * captions in a row aligned by padding every caption to one shared height. Each button measures
 * its caption and passes a taller height to onHeightUpdate, and adds a spacer under a shorter
 * caption equal to the gap to commonTextHeightState. The buttons only read that shared state and
 * never write it, so the caller must own it and store the reported value for siblings to react.
 * With the default per-instance state and the no-op callback the shared height stays 0dp and the
 * spacer has zero height.
 */
package org.cyridex.aiart.presentation.uikit.compose.buttons.panel

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import org.cyridex.aiart.presentation.uikit.R
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.compose.buttons.NormalButton
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toTextUi

/**
 * Panel button on a faint tinted background, where isPrem adds a corner badge over the icon; the
 * icon uses the full or the 30 tint depending on the enabled flag that NormalButton passes into
 * its content.
 */
@Composable
fun ButtonInPanel(
    modifier: Modifier = Modifier,
    commonTextHeightState: MutableState<Dp> = remember { mutableStateOf(0.dp) },
    icBtnRes: Int,
    strBtnRes: Int,
    isPrem: Boolean = false,
    debounceInterval: Long = 300L,
    onHeightUpdate: (Dp) -> Unit = {},
    onBtnClicked: () -> Unit = {},
) {
    // localHeightState drives the spacer height; realLocalHeight keeps the last measured caption
    // height so the effect below can recompute the gap without a new measurement.
    val localHeightState: MutableState<Dp> = remember { mutableStateOf(0.dp) }
    var realLocalHeight: Dp by remember { mutableStateOf(0.dp) }
    // Converts the pixel height from onSizeChanged into Dp so it can be compared with the shared
    // Dp value.
    val density = LocalDensity.current

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The Box wraps the button tightly, so the TopEnd badge sits on the button's own corner
        // rather than on the column's full width.
        Box(modifier = Modifier.wrapContentSize()) {
            NormalButton(
                modifier = Modifier
                    .padding(4.dp)
                    .height(ArtaTheme.dimens.defaultCycleAccentButtonHeight),
                background = SolidColor(ArtaTheme.colors.tint.copy(alpha = 0.15f)),
                borderBrush = null,
                shape = ArtaTheme.shapes.cornerFull,
                onClick = onBtnClicked,
                debounceInterval = debounceInterval,
                content = { isEnabled ->
                    Image(
                        painter = painterResource(id = icBtnRes),
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.Center),
                        colorFilter = if (isEnabled) {
                            ColorFilter.tint(ArtaTheme.colors.tint)
                        } else {
                            ColorFilter.tint(ArtaTheme.colors.tint30)
                        },
                    )
                }
            )

            // Drawn after the button inside the Box, so the badge is layered on top of it.
            if (isPrem) {
                Image(
                    painter = painterResource(id = R.drawable.ic_video_24),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.TopEnd),
                    colorFilter = ColorFilter.tint(ArtaTheme.colors.tint),
                )
            }
        }
        TextUiCompose(
            text = strBtnRes.toTextUi(),
            modifier = Modifier
                .padding(top = 4.dp)
                .onSizeChanged { intSize ->
                    // A taller text raises the shared height; a shorter one is padded below to match it
                    val heightComparison = with(density) { intSize.height.toDp() }
                    realLocalHeight = heightComparison
                    // Example: with the shared height at 16dp, a 20dp caption reports 20dp and
                    // leaves its spacer for the effect to set. With the shared height at 20dp, a
                    // 14dp caption gets a 6dp spacer, and an equal caption gets 0dp.
                    if (commonTextHeightState.value < heightComparison) {
                        onHeightUpdate(heightComparison)
                    } else {
                        localHeightState.value = commonTextHeightState.value - heightComparison
                    }
                },
            textAlign = TextAlign.Center,
            style = ArtaTheme.typography.roboto12Regular
        )
        // Keyed on the shared height value, so this reruns whenever a sibling raises it and the
        // spacer is recomputed from the last measured text height.
        LaunchedEffect(commonTextHeightState.value) {
            // On the first run realLocalHeight is still 0dp, so the spacer briefly equals the
            // whole shared height until the caption is measured. The clamp covers a caption taller
            // than the shared value not yet raised, such as 20dp against 16dp, which would
            // otherwise give -4dp.
            localHeightState.value = (commonTextHeightState.value - realLocalHeight).coerceAtLeast(0.dp)
        }
        // size sets the spacer's width to smallMargin, and requiredHeight then replaces its height
        // with exactly the computed gap.
        Spacer(
            modifier = Modifier
                .size(ArtaTheme.dimens.smallMargin)
                .requiredHeight(localHeightState.value)
        )
    }
}

/**
 * Each preview button gets its own default shared state, so the captions here are not aligned to
 * each other.
 */
@SuppressLint("UnrememberedMutableState")
@Composable
private fun ButtonInPanelPreview() {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Equal weights give each button a third of the row's width.
        ButtonInPanel(
            modifier = Modifier.weight(1f),
            icBtnRes = R.drawable.ic_upscale,
            strBtnRes = R.string.common_ui_btn_upscale,
            isPrem = true,
        )

        ButtonInPanel(
            modifier = Modifier.weight(1f),
            icBtnRes = R.drawable.ic_upscale_undo,
            strBtnRes = R.string.common_ui_btn_upscale_undo,
        )

        ButtonTintInPanel(
            modifier = Modifier.weight(1f),
            icBtnRes = R.drawable.ic_upscale_undo,
            strBtnRes = R.string.common_ui_btn_upscale_undo,
        )
    }
}


/**
 * Same caption-height flow as ButtonInPanel, without the badge, on the accent gradient background
 * and border; the icon uses accentText or accentText30 depending on the enabled flag.
 */
@Composable
fun ButtonTintInPanel(
    modifier: Modifier = Modifier,
    commonTextHeightState: MutableState<Dp> = remember { mutableStateOf(0.dp) },
    icBtnRes: Int,
    strBtnRes: Int,
    debounceInterval: Long = 300L,
    onHeightUpdate: (Dp) -> Unit = {},
    onBtnClicked: () -> Unit = {},
) {
    val localHeightState: MutableState<Dp> = remember { mutableStateOf(0.dp) }
    var realLocalHeight: Dp by remember { mutableStateOf(0.dp) }
    val density = LocalDensity.current

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        NormalButton(
            modifier = Modifier
                .padding(4.dp)
                .height(ArtaTheme.dimens.defaultCycleAccentButtonHeight),
            background = Brush.horizontalGradient(ArtaTheme.gradients.accentButton),
            borderBrush = Brush.horizontalGradient(*ArtaTheme.gradients.accentButtonBorder),
            shape = ArtaTheme.shapes.cornerFull,
            onClick = onBtnClicked,
            debounceInterval = debounceInterval,
            content = { isEnabled ->
                Image(
                    painter = painterResource(id = icBtnRes),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.Center),
                    colorFilter = if (isEnabled) {
                        ColorFilter.tint(ArtaTheme.colors.accentText)
                    } else {
                        ColorFilter.tint(ArtaTheme.colors.accentText30)
                    },
                )
            }
        )
        TextUiCompose(
            text = strBtnRes.toTextUi(),
            modifier = Modifier
                .padding(top = 4.dp)
                .onSizeChanged { intSize ->
                    // A taller text raises the shared height; a shorter one is padded below to match it
                    val heightComparison = with(density) { intSize.height.toDp() }
                    realLocalHeight = heightComparison
                    // Equal heights take the else branch and set a 0dp spacer; only a strictly
                    // taller caption is reported upward.
                    if (commonTextHeightState.value < heightComparison) {
                        onHeightUpdate(heightComparison)
                    } else {
                        localHeightState.value = commonTextHeightState.value - heightComparison
                    }
                },
            textAlign = TextAlign.Center,
            style = ArtaTheme.typography.roboto12Regular
        )
        // Same shared-height-keyed effect as in ButtonInPanel; it reruns whenever the shared
        // height changes.
        LaunchedEffect(commonTextHeightState.value) {
            // Clamped at 0dp for the same reason as in ButtonInPanel, since the last measured
            // caption can be taller than a shared value the caller has not yet raised.
            localHeightState.value = (commonTextHeightState.value - realLocalHeight).coerceAtLeast(0.dp)
        }
        // The width comes from smallMargin and the height is the computed gap, as in
        // ButtonInPanel.
        Spacer(
            modifier = Modifier
                .size(ArtaTheme.dimens.smallMargin)
                .requiredHeight(localHeightState.value)
        )
    }
}
