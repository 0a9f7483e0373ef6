package org.cyridex.aiart.presentation.uikit.util

import kotlin.math.pow
import kotlin.math.roundToInt

fun Float.roundToDigits(digits: Int): Float {
    val factor = 10f.pow(digits)
    return (this * factor).roundToInt() / factor
}
