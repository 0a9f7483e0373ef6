/*
 * Contract for looking up a share animation file path; callers choose the animation through the
 * AnimationShare enum.
 */
package org.cyridex.aiart.usecases.cases.animation

interface IGetLottieAnimationFilePathUseCase {

    /**
     * The share animation file for the selected language, or null when there is none.
     */
    suspend operator fun invoke(animation: AnimationShare): String?

    enum class AnimationShare {
        FILTERS,
        RESULT,
    }
}
