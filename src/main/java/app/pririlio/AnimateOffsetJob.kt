package app.pririlio

import kotlinx.coroutines.CoroutineScope

/** Animates [animatable] towards the packed offset [target]. */
class AnimateOffsetJob(
    private val animatable: x.d_2,
    private val target: Long
) {
    /**
     * The scope is unused; the call suspends in the animatable until the animation ends or is
     * cancelled.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        animatable.b(i0.d_2(target), OffsetAnimationDefaults.animationSpec)
    }
}
