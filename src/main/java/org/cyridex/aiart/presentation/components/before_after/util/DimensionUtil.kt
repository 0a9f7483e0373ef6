package org.cyridex.aiart.presentation.components.before_after.util

/**
 * Maps both ends of the range separately; since the result is clamped, any part of the range
 * outside start1..end1 collapses onto start2 or end2.
 */
fun scale(
    start1: Float,
    end1: Float,
    range: ClosedFloatingPointRange<Float>,
    start2: Float,
    end2: Float,
): ClosedFloatingPointRange<Float> =
    scale(start1, end1, range.start, start2, end2)..
        scale(start1, end1, range.endInclusive, start2, end2)

/**
 * Scales a [Float] [pos] which has a range of [start1] .. [end1] to a corresponding [Float] value
 * in the range [start2] .. [end2].
 */
fun scale(
    start1: Float,
    end1: Float,
    pos: Float,
    start2: Float,
    end2: Float,
): Float = lerp(start2, end2, calculateFraction(start1, end1, pos))

/**
 * Linear blend: amount 0 gives start, 1 gives end, 0.5 of 10..20 gives 15.
 */
fun lerp(
    start: Float,
    end: Float,
    amount: Float,
): Float = amount * end + (1 - amount) * start

/**
 * A zero-width range yields 0 instead of dividing by zero. Clamping maps positions outside
 * start..end to the nearest end, e.g. (0, 10, 15) gives 1.
 */
fun calculateFraction(
    start: Float,
    end: Float,
    pos: Float,
): Float = (if (end - start == 0f) 0f else (pos - start) / (end - start)).coerceIn(0f, 1f)
