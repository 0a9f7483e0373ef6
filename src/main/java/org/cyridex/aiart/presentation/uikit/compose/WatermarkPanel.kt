/*
 * Draws a rounded, tinted row holding an optional icon, the watermark label and a themed switch,
 * in two overloads that differ only in how they read state. While the user is not premium (or not
 * unlocked), the icon is shown, the whole row is clickable, and both row taps and switch taps go
 * to onBtnWatermarkLockedClicked instead of toggling anything. The first overload keeps its own
 * remembered checked flag, while the second keeps no local state and shows whatever
 * WaterMarkStateUi says on each composition.
 */
package org.cyridex.aiart.presentation.uikit.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import org.cyridex.aiart.presentation.uikit.R
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toTextUi

/**
 * Overload driven by two separate Boolean states, with the switch position held locally after the
 * first composition.
 */
@Composable
fun WatermarkPanel(
    modifier: Modifier = Modifier,
    @DrawableRes drawableResId: Int = R.drawable.ic_video_24,
    isPremiumState: State<Boolean>,
    isWaterMarkEnabledState: State<Boolean>,
    onSwitchWatermark: () -> Unit,
    onBtnWatermarkLockedClicked: () -> Unit,
) {
    // The delegated read subscribes this composition to isPremiumState, so a change recomposes the
    // row, icon and clickable flag together.
    val isPremium by isPremiumState
    Row(
        modifier = modifier
            .defaultMinSize(minHeight = 38.dp)
            .background(
                color = ArtaTheme.colors.text.copy(alpha = 0.15f),
                shape = ArtaTheme.shapes.corner28,
            )
            .clickable(
                enabled = !isPremium,
                onClick = onBtnWatermarkLockedClicked,
            )
            .padding(ArtaTheme.dimens.smallMargin),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon appears only in the locked case, marking that the switch is gated behind
        // onBtnWatermarkLockedClicked.
        if (!isPremium) {
            Image(
                modifier = Modifier.padding(end = ArtaTheme.dimens.smallMargin),
                painter = painterResource(drawableResId),
                contentDescription = null,
            )
        }

        // remember reads isWaterMarkEnabledState only on first composition; after that,
        // switchChecked changes only through the switch callback below.
        var switchChecked by remember { mutableStateOf(isWaterMarkEnabledState.value) }
        TextUiCompose(
            modifier = Modifier.padding(end = ArtaTheme.dimens.mediumMargin),
            text = R.string.result_screen_watermark.toTextUi(),
            style = ArtaTheme.typography.roboto17Regular,
        )

        Switch(
            modifier = Modifier.wrapContentSize(),
            checked = switchChecked,
            onCheckedChange = {
                if (isPremiumState.value) {
                    // The premium check reads the state at tap time, not the value captured at
                    // composition, so it reflects the latest premium status.
                    switchChecked = it
                    onSwitchWatermark.invoke()
                } else {
                    // When locked, switchChecked is left as it was, so the switch does not move
                    // and only the locked handler runs.
                    onBtnWatermarkLockedClicked.invoke()
                }
            },
            colors = SwitchDefaults.colors(
                checkedThumbColor = ArtaTheme.colors.tint,
                checkedTrackColor = ArtaTheme.colors.tint30,
                checkedBorderColor = ArtaTheme.colors.accentText,
                uncheckedThumbColor = ArtaTheme.colors.text30,
                uncheckedTrackColor = Color.Transparent,
                uncheckedBorderColor = ArtaTheme.colors.tint,
                uncheckedIconColor = ArtaTheme.colors.tint30,
            ),
        )
    }
}

/**
 * Overload driven by one WaterMarkStateUi, where isUnlocked gates interaction and isOn sets the
 * switch position.
 */
@Composable
fun WatermarkPanel(
    modifier: Modifier = Modifier,
    @DrawableRes drawableResId: Int = R.drawable.ic_video_24,
    watermarkState: State<WaterMarkStateUi>,
    onSwitchWatermark: () -> Unit,
    onBtnWatermarkLockedClicked: () -> Unit,
) {
    // Reading .value here subscribes this composition to watermarkState, so an update from the
    // caller recomposes the whole row.
    val isPremium = watermarkState.value.isUnlocked
    Row(
        modifier = modifier
            .defaultMinSize(minHeight = 38.dp)
            .background(
                color = ArtaTheme.colors.text.copy(alpha = 0.15f),
                shape = ArtaTheme.shapes.corner28,
            )
            .clickable(
                enabled = !isPremium,
                onClick = onBtnWatermarkLockedClicked,
            )
            .padding(ArtaTheme.dimens.smallMargin),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (!isPremium) {
            Image(
                modifier = Modifier.padding(end = ArtaTheme.dimens.smallMargin),
                painter = painterResource(drawableResId),
                contentDescription = null,
            )
        }

        // isOn is recomputed from watermarkState on every composition, so the switch position
        // always comes from the caller's state.
        var isOn = watermarkState.value.isOn
        TextUiCompose(
            modifier = Modifier.padding(end = ArtaTheme.dimens.mediumMargin),
            text = R.string.result_screen_watermark.toTextUi(),
            style = ArtaTheme.typography.roboto17Regular,
        )

        // onSwitchWatermark receives no argument, so the caller decides the new isOn value and
        // publishes it through watermarkState.
        Switch(
            modifier = Modifier.wrapContentSize(),
            checked = isOn,
            onCheckedChange = {
                if (watermarkState.value.isUnlocked) {
                    isOn = it
                    onSwitchWatermark.invoke()
                } else {
                    onBtnWatermarkLockedClicked.invoke()
                }
            },
            colors = SwitchDefaults.colors(
                checkedThumbColor = ArtaTheme.colors.tint,
                checkedTrackColor = ArtaTheme.colors.tint30,
                checkedBorderColor = ArtaTheme.colors.accentText,
                uncheckedThumbColor = ArtaTheme.colors.text30,
                uncheckedTrackColor = Color.Transparent,
                uncheckedBorderColor = ArtaTheme.colors.tint,
                uncheckedIconColor = ArtaTheme.colors.tint30,
            ),
        )
    }
}
