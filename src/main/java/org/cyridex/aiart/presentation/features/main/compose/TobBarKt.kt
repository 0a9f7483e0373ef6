/*
 * Builds the main screen's top bar as one row: the upper-cased app name takes all width left over,
 * then an optional premium button, then a settings icon. The caller owns the premium button's
 * visibility through a `State<Boolean>` and receives three callbacks: a long press on the title, a
 * tap on the premium button and a tap on the settings icon. The preview wraps the bar in
 * `ArtaTheme` so that theme typography, gradients and shapes resolve.
 */
package org.cyridex.aiart.presentation.features.main.compose

import android.annotation.SuppressLint
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.unit.dp
import org.cyridex.aiart.presentation.features.main.R
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.compose.buttons.NormalButton
import org.cyridex.aiart.presentation.uikit.compose.buttons.defaultNormalButtonOuterShadowInfo
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toTextUi

/**
 * The lint warning is suppressed because the preview creates its state without `remember`; the
 * value never changes, so the new state object on each composition makes no difference.
 */
@SuppressLint("UnrememberedMutableState")
@Composable
fun HeaderPreview() {
    ArtaTheme {
        // Passing `true` makes the preview show the premium button.
        TopBar(btnPremVisibilityState = mutableStateOf(true))
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TopBar(
    modifier: Modifier = Modifier,
    btnPremVisibilityState: State<Boolean>,
    onDebugPanelClicked: () -> Unit = {},
    onPremClicked: () -> Unit = {},
    onSettingsClicked: () -> Unit = {},
) {
    // Density is read once here because `Shadow` takes its offset and blur in pixels, not dp.
    val density = LocalDensity.current

    Row(modifier = modifier) {
        // The interaction source is remembered across recompositions, and with `indication = null`
        // the title shows no ripple when pressed.
        val interactionSource = remember { MutableInteractionSource() }

        // The title opens the debug panel on long press only
        TextUiCompose(
            stringResource(R.string.app_name).uppercase().toTextUi(),
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterVertically)
                .combinedClickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onLongClick = { onDebugPanelClicked() },
                    onClick = {},
                ),
            style = ArtaTheme.typography.roboto28Bold.copy(
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            ),
        )

        // Reading `.value` here subscribes the row to the state, so a change recomposes it and
        // adds or removes the button; the title's `weight(1f)` then absorbs the freed or lost
        // width.
        if (btnPremVisibilityState.value) {
            // The shadow keeps the default settings except spread and blur, which are both set to
            // 4dp.
            NormalButton(
                modifier = Modifier
                    .padding(end = 20.dp)
                    .align(Alignment.CenterVertically),
                background = Brush.horizontalGradient(ArtaTheme.gradients.premiumButton),
                outerShadowInfo = defaultNormalButtonOuterShadowInfo().copy(
                    spread = 4.dp,
                    blurRadius = 4.dp,
                ),
                onClick = onPremClicked,
            ) { _ ->
                Row(modifier = Modifier.padding(horizontal = 10.dp, vertical = 2.dp)) {
                    // A null content description keeps the icon silent for accessibility; the text
                    // beside it carries the label.
                    Image(
                        painter = painterResource(R.drawable.ic_prem_main_feed_with_shadow),
                        contentDescription = null,
                    )
                    // The text shadow sits below the label: at density 2.0, the 4dp offset becomes
                    // 8px downward and the 3dp blur becomes 6px.
                    TextUiCompose(
                        stringResource(R.string.top_bar_pro).uppercase().toTextUi(),
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .padding(start = 4.dp, bottom = 2.dp),
                        color = Color.White,
                        shadow = Shadow(
                            color = Color.Black.copy(alpha = 0.5f),
                            offset = Offset(0f, with(density) { 4.dp.toPx() }),
                            blurRadius = with(density) { 3.dp.toPx() },
                        ),
                        style = ArtaTheme.typography.roboto15Bold,
                    )
                }
            }
        }

        // Modifier order matters: clipping before `clickable` bounds the ripple to the round
        // shape, and padding after it puts the 4dp margin inside the touch area.
        Image(
            painter = painterResource(R.drawable.ic_settings),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .clip(ArtaTheme.shapes.cornerFull)
                .clickable(onClick = onSettingsClicked)
                .padding(4.dp),
        )
    }
}
