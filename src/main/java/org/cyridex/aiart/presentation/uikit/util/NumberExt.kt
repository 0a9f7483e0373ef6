package org.cyridex.aiart.presentation.uikit.util

import android.content.res.Resources
import kotlin.math.pow
import kotlin.math.roundToInt

fun Float.roundToDigits(digits: Int): Float {
    val factor = 10f.pow(digits)
    return (this * factor).roundToInt() / factor
}

/** This many density-independent pixels in pixels. */
val Int.dp: Float get() = this * Resources.getSystem().displayMetrics.density
