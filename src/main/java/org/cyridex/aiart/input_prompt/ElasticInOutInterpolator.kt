/*
 * Maps animation progress from 0 to 1 through an elastic curve. The input is rescaled to t in
 * -1..1, and each half multiplies a sine by an exponential that decays away from the middle.
 */
package org.cyridex.aiart.input_prompt

import android.view.animation.Interpolator
import kotlin.math.PI
import kotlin.math.pow
import kotlin.math.sin

/** Elastic ease in and out: the value swings around its start, then around its end. */
class ElasticInOutInterpolator : Interpolator {
    override fun getInterpolation(input: Float): Float {
        // The formula only comes close to 0 and 1 at the ends, so the exact ends are returned to
        // make the animation start and stop precisely.
        if (input == 0f || input == 1f) return input
        val t = input * 2 - 1
        val wave = sin((t - PERIOD / 4) * 2 * PI / PERIOD).toFloat()
        // At input 0.5, t is 0 and the wave is sin(-π/2) = -1, so the second branch gives
        // 0.5·1·(-1) + 1 = 0.5, the midpoint.
        return if (t < 0) -0.5f * 2f.pow(10 * t) * wave else 0.5f * 2f.pow(-10 * t) * wave + 1
    }

    private companion object {
        const val PERIOD = 0.45f
    }
}
