/*
 * Animates the owner's fade value to zero with the given spec, suspending until the animation
 * ends.
 */
package ui.ripple

import androidx.compose.animation.core.AnimationSpec

class RippleFadeRunner(
    private val owner: RippleAnimations,
    private val bounds: AnimationSpec<Float>,
) {
    suspend fun run() {
        owner.fade.animateTo(0f, bounds)
    }
}
