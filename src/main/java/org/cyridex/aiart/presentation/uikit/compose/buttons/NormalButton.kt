/*
 * Provides the base button that the kit's other buttons customise. It is a Box whose modifier
 * chain draws a shadow, clips, fills, adds a border and handles clicks, with the caller's content
 * drawn inside in BoxScope.
 */
package org.cyridex.aiart.presentation.uikit.compose.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import org.cyridex.aiart.presentation.uikit.compose.ShadowInfo
import org.cyridex.aiart.presentation.uikit.compose.clickableDebounce
import org.cyridex.aiart.presentation.uikit.compose.outerShadow
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.theme.getNormalButtonGradient
import org.cyridex.aiart.presentation.uikit.theme.toBrush

/**
 * Black at 25% alpha, shifted 4dp down and blurred 4dp. As a default argument it is built anew on
 * each NormalButton call.
 */
fun defaultNormalButtonOuterShadowInfo(): ShadowInfo = ShadowInfo(
    color = Color.Black.copy(alpha = 0.25f),
    offsetY = 4.dp,
    blurRadius = 4.dp,
)

/**
 * Box button with a gradient background, a border and an outer shadow; the content gets the enabled flag. A disabled
 * button shows the dimmed background color instead of its gradient, so the content's disabled colors stay readable.
 */
@Composable
fun NormalButton(
    modifier: Modifier = Modifier,
    background: Brush = ArtaTheme.getNormalButtonGradient(),
    borderBrush: Brush? = Brush.verticalGradient(*ArtaTheme.gradients.normalButtonBorder),
    shape: CornerBasedShape = ArtaTheme.shapes.corner16,
    outerShadowInfo: ShadowInfo? = defaultNormalButtonOuterShadowInfo(),
    enabled: Boolean = true,
    debounceInterval: Long = 0L,
    onClick: () -> Unit = {},
    content: @Composable BoxScope.(isEnabled: Boolean) -> Unit,
) {
    // Modifier order matters. The shadow comes before clip, so it is not cut off by the shape, and
    // it receives only the shape's top-start corner size. The border comes after the background,
    // so it paints over it. Click handling comes last and gets the enabled flag and debounce time.
    Box(
        modifier = modifier
            .outerShadow(outerShadowInfo, shape.topStart)
            .clip(shape)
            .background(if (enabled) background else SolidColor(ArtaTheme.colors.background.copy(alpha = 0.4f)), shape)
            .then(if (borderBrush != null) Modifier.border(1.dp, borderBrush, shape) else Modifier)
            .clickableDebounce(enabled = enabled, debounceTime = debounceInterval, onClick = onClick),
    ) {
        // The content receives the enabled flag, so it can dim its own text or icon.
        content(enabled)
    }
}
