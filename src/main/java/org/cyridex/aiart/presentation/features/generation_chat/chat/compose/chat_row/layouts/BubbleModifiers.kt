/*
 * Draws thin 1.dp borders for chat bubbles: a bottom line, a rounded gradient outline, and a
 * vertical line on one side edge. The line helpers each work the same way. Inside `composed` they
 * convert the Dp width to pixels with the current density. They then remember a draw lambda keyed
 * on that pixel width and the color, and attach it with `drawBehind`, so the line paints beneath
 * the content.
 */
package org.cyridex.aiart.presentation.features.generation_chat.chat.compose.chat_row.layouts

import androidx.compose.foundation.border
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import kotlin.Pair
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme

@Suppress("MagicNumber")
internal fun Modifier.borderBottom(): Modifier = composed {
    borderBottom(1.dp, ArtaTheme.colors.accentText30)
}

private fun Modifier.borderBottom(
    strokeWidth: Dp,
    color: Color,
): Modifier = composed {
    val strokeWidthPx = with(LocalDensity.current) { strokeWidth.toPx() }

    // Keying on pixel width and color rebuilds the lambda only when one of them changes.
    val onDraw = remember(strokeWidthPx, color) {
        { drawScope: DrawScope ->
            val width = drawScope.size.width
            // The line is centered on its y, so moving it up by half the stroke keeps it inside
            // the bounds; for example, height 100px and stroke 3px give y = 98.5, covering 97 to
            // 100.
            val height = drawScope.size.height - strokeWidthPx / 2
            drawScope.drawLine(
                start = Offset(0f, height),
                end = Offset(width, height),
                strokeWidth = strokeWidthPx,
                color = color,
            )
        }
    }

    Modifier.drawBehind(onDraw)
}

internal fun Modifier.borderBubble(
    colorStops: Array<out Pair<Float, Color>>,
): Modifier = composed {
    // Each pair is a position along the gradient and its color.
    val brush = Brush.linearGradient(*colorStops)
    border(1.dp, brush, ArtaTheme.shapes.corner16)
}

private fun Modifier.borderEnd(
    strokeWidth: Dp,
    color: Color,
): Modifier = composed {
    val strokeWidthPx = with(LocalDensity.current) { strokeWidth.toPx() }
    val onDraw = remember(strokeWidthPx, color) {
        { drawScope: DrawScope ->
            drawScope.drawLine(
                start = Offset(drawScope.size.width, strokeWidthPx),
                end = Offset(drawScope.size.width, drawScope.size.height - strokeWidthPx / 2),
                strokeWidth = strokeWidthPx,
                color = color,
            )
        }
    }
    Modifier.drawBehind(onDraw)
}

private fun Modifier.borderStart(
    strokeWidth: Dp,
    color: Color,
): Modifier = composed {
    val strokeWidthPx = with(LocalDensity.current) { strokeWidth.toPx() }
    val onDraw = remember(strokeWidthPx, color) {
        { drawScope: DrawScope ->
            drawScope.drawLine(
                start = Offset(0f, strokeWidthPx),
                end = Offset(0f, drawScope.size.height - strokeWidthPx / 2),
                strokeWidth = strokeWidthPx,
                color = color,
            )
        }
    }
    Modifier.drawBehind(onDraw)
}

internal fun Modifier.borderStartOrEndRtl(): Modifier = composed {
    // DrawScope coordinates are not mirrored, so the start line at x = 0 in RTL and the end line
    // at x = width in LTR both sit on the logical end edge.
    if (LocalLayoutDirection.current == LayoutDirection.Rtl) {
        borderStart(1.dp, ArtaTheme.colors.accentText30)
    } else {
        borderEnd(1.dp, ArtaTheme.colors.accentText30)
    }
}
