/*
 * Wraps the Compose Density unit conversions as extension functions that take the value as an
 * argument. With a Density receiver in scope, callers can convert between pixels, Dp and sp, and
 * between pixel and Dp forms of offsets and sizes. Results in whole pixels are rounded, while
 * Float pixel results keep their fractions. The Float Offset and Size conversions, in both
 * directions, map an Unspecified value straight to the matching Unspecified value.
 */
package org.cyridex.aiart.presentation.uikit.compose.text

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.TextUnit

fun Density.toDp(px: Float) = px.toDp()

fun Density.toSp(px: Float) = px.toSp()

fun Density.toDp(px: Int) = px.toDp()

fun Density.toSp(px: Int) = px.toSp()

/**
 * Rounds to a whole pixel: 10.dp at density 2.625 is 26.25 px and becomes 26.
 */
fun Density.roundToPx(dp: Dp) = dp.roundToPx()

fun Density.roundToPx(sp: TextUnit) = sp.roundToPx()

fun Density.toDp(sp: TextUnit) = sp.toDp()

fun Density.toDpOffset(intOffset: IntOffset) = intOffset.let {
    DpOffset(
        it.x.toDp(),
        it.y.toDp(),
    )
}

/**
 * Offset.Unspecified holds NaN coordinates, so it is checked first and mapped to
 * DpOffset.Unspecified instead of being divided by density.
 */
fun Density.toDpOffset(offset: Offset) = if (offset.isSpecified) {
    offset.let {
        DpOffset(
            it.x.toDp(),
            it.y.toDp(),
        )
    }
} else {
    DpOffset.Unspecified
}

fun Density.toDpSize(intSize: IntSize) = intSize.let {
    DpSize(
        it.width.toDp(),
        it.height.toDp(),
    )
}

fun Density.toDpSize(size: Size) = if (size != Size.Unspecified) {
    size.let {
        DpSize(
            it.width.toDp(),
            it.height.toDp(),
        )
    }
} else {
    DpSize.Unspecified
}

fun Density.toIntOffset(dpOffset: DpOffset): IntOffset = dpOffset.let {
    IntOffset(
        x = it.x.roundToPx(),
        y = it.y.roundToPx(),
    )
}

fun Density.toIntSize(dpSize: DpSize): IntSize = dpSize.let {
    IntSize(
        width = it.width.roundToPx(),
        height = it.height.roundToPx(),
    )
}

fun Density.toOffset(dpOffset: DpOffset): Offset = if (dpOffset != DpOffset.Unspecified) {
    dpOffset.let {
        Offset(
            x = it.x.toPx(),
            y = it.y.toPx(),
        )
    }
} else {
    Offset.Unspecified
}

fun Density.toPx(dp: Dp) = dp.toPx()

fun Density.toPx(sp: TextUnit) = sp.toPx()

/**
 * Only the exact DpSize.Unspecified value maps to Size.Unspecified; any other size is scaled by
 * density on each axis.
 */
fun Density.toSize(dpSize: DpSize): Size = if (dpSize != DpSize.Unspecified) {
    dpSize.let {
        Size(
            width = it.width.toPx(),
            height = it.height.toPx(),
        )
    }
} else {
    Size.Unspecified
}

fun Density.toSp(dp: Dp) = dp.toSp()
