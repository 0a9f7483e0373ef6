/*
 * Works out sizes for showing a bitmap inside a BoxWithConstraints. getParentSize picks a
 * container size from the layout constraints, and falls back to the bitmap's own size on an axis
 * the constraints leave open. getScaledBitmapRect maps a box laid over a scaled image back to the
 * bitmap pixel region that the box shows.
 */
package org.cyridex.aiart.presentation.components.before_after.util

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize

fun BoxWithConstraintsScope.getParentSize(
    bitmapWidth: Int,
    bitmapHeight: Int
): IntSize {
    var parentWidth: Int
    var parentHeight: Int
    constraints.also {
        val hasBoundedSize = it.hasBoundedWidth && it.hasBoundedHeight
        val hasExactSize = it.hasFixedWidth && it.hasFixedHeight
        parentWidth = when {
            // Bounded or fixed constraints use the maximum; otherwise the axis grows to the
            // bitmap, e.g. minWidth 0 with an 800 px bitmap gives 800.
            hasBoundedSize || hasExactSize -> it.maxWidth
            it.minWidth < bitmapWidth -> bitmapWidth
            else -> it.minWidth
        }
        parentHeight = when {
            hasBoundedSize || hasExactSize -> it.maxHeight
            it.minHeight < bitmapHeight -> bitmapHeight
            else -> it.minHeight
        }
    }
    return IntSize(parentWidth, parentHeight)
}

internal fun getScaledBitmapRect(
    boxWidth: Int,
    boxHeight: Int,
    imageWidth: Float,
    imageHeight: Float,
    bitmapWidth: Int,
    bitmapHeight: Int
): IntRect {
    // Half of the image's overflow past the box, converted to bitmap pixels, centres the visible
    // region: image 2000, box 1000, bitmap 500 gives 1000*500/2000/2 = 125; an image smaller than
    // the box clamps to 0.
    val xo = ((imageWidth - boxWidth) * bitmapWidth / imageWidth / 2f).coerceAtLeast(0f).toInt()
    val yo = ((imageHeight - boxHeight) * bitmapHeight / imageHeight / 2f).coerceAtLeast(0f).toInt()
    val offset = IntOffset(xo, yo)
    // 500 * (1000 / 2000) = 250 visible bitmap pixels; the lines below cap this at the bitmap size
    // when the box is wider than the image.
    val realWidth = (bitmapWidth * (boxWidth / imageWidth)).toInt()
    val realHeight = (bitmapHeight * (boxHeight / imageHeight)).toInt()
    val size = IntSize(
        if (realWidth > bitmapWidth) bitmapWidth else realWidth,
        if (realHeight > bitmapHeight) bitmapHeight else realHeight
    )
    return IntRect(
        offset = offset,
        size = size
    )
}
