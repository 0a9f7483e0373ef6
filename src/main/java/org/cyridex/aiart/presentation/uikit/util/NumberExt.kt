/*
 * Display helpers: rounding to a number of decimals, number text with US separators, and dp to
 * pixels using the system display density.
 */
package org.cyridex.aiart.presentation.uikit.util

import android.content.res.Resources
import kotlin.math.pow
import kotlin.math.roundToInt

fun Float.roundToDigits(digits: Int): Float {
    val factor = 10f.pow(digits)
    return (this * factor).roundToInt() / factor
}

/** Plain digits with a dot, at most [maximumFractionDigits] decimals; trailing zeros dropped on request, down to one or none. */
fun Double.formatNicely(
    maximumFractionDigits: Int,
    removeTrailingZeros: Boolean,
    removeZeroFractionPart: Boolean,
): String {
    val format = java.text.DecimalFormat("0", java.text.DecimalFormatSymbols(java.util.Locale.US))
    format.maximumFractionDigits = maximumFractionDigits
    // With maximumFractionDigits 2, the value 2.0 prints as 2.00 when trailing zeros are kept, 2.0
    // when they are removed, and 2 when the zero fraction is removed too; 2.50 becomes 2.5 in both
    // removing modes.
    format.minimumFractionDigits = when {
        !removeTrailingZeros -> maximumFractionDigits
        removeZeroFractionPart -> 0
        else -> 1
    }
    return format.format(this)
}
/** This many density-independent pixels in pixels. */
val Int.dp: Float get() = this * Resources.getSystem().displayMetrics.density
