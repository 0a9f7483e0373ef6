package org.cyridex.aiart.presentation.uikit.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection

/**
 * Lays out [content] with left-to-right layout direction
 */
@Composable
fun LeftToRightLayout(
    content: @Composable () -> Unit
) {
    // Only the layout direction is overridden. Other locals such as the locale pass through
    // unchanged.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) { content() }
}

/**
 * [Modifier.scale] extension with factory function
 * and LayoutDirection.Rtl flips the scale
 */
fun Modifier.mirror(): Modifier = composed {
    // Read inside composed so the check follows the direction at each use site.
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    // Only the horizontal axis is negated. In LTR the modifier is returned unchanged.
    if (isRtl) scale(scaleX = -1f, scaleY = 1f) else this
}
