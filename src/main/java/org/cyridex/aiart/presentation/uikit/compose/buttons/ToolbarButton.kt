/*
 * Draws a themed toolbar icon that can be tapped, with its tint and clickability following an
 * enabled flag. The overload taking a MutableState reads the flag and passes it to the Boolean
 * overload, which picks the tint and builds the clipped, padded click area.
 */
package org.cyridex.aiart.presentation.uikit.compose.buttons

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme

@Composable
public fun ToolbarButton(
    modifier: Modifier = Modifier,
    iconTint: Color? = ArtaTheme.colors.text,
    iconTintDisabled: Color? = ArtaTheme.colors.text30,
    @DrawableRes iconResId: Int,
    enabledState: MutableState<Boolean>,
    onClick: () -> Unit = {},
) {
    // Reading enabledState.value here subscribes this composition to the state, so changing it
    // recomposes the button.
    ToolbarButton(
        enabled = enabledState.value,
        iconResId = iconResId,
        iconTint = iconTint,
        iconTintDisabled = iconTintDisabled,
        onClick = onClick,
        modifier = modifier,
    )
}

@Composable
public fun ToolbarButton(
    modifier: Modifier = Modifier,
    iconTint: Color? = ArtaTheme.colors.text,
    iconTintDisabled: Color? = ArtaTheme.colors.text30,
    @DrawableRes iconResId: Int,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
) {
    val iconPainter = painterResource(iconResId)
    // A null tint for the current state leaves the icon in its own colors; for example, iconTint =
    // null with enabled = true gives no filter.
    val colorFilter = if (enabled) {
        iconTint?.let(ColorFilter::tint)
    } else {
        iconTintDisabled?.let(ColorFilter::tint)
    }

    // Modifier order matters: clipping before clickable keeps the ripple inside the shape, and
    // padding after clickable keeps the padding inside the touch target.
    Image(
        painter = iconPainter,
        contentDescription = null,
        colorFilter = colorFilter,
        modifier = modifier
            .clip(ArtaTheme.shapes.cornerFull)
            .clickable(enabled = enabled, onClick = onClick)
            .padding(all = ArtaTheme.dimens.mediumMargin),
    )
}
