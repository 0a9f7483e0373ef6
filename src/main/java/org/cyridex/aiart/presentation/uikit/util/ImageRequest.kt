/*
 * Describes how one image load should go as a plain value: an optional transformation, transition
 * and decode size. The private constructor leaves Builder as the only way to create one.
 */
package org.cyridex.aiart.presentation.uikit.util

/**
 * How ImageUiCompose loads an image: at most one transformation, a transition and a decode size.
 */
class ImageRequest private constructor(
    val transformation: Transformation?,
    val transition: Transition?,
    val size: Size?,
) {
    sealed class Transformation {
        data class Corners(val corners: Float) : Transformation()

        data object CircleCrop : Transformation()
    }

    enum class Transition {
        CROSS_FADE,
    }

    enum class Size(val value: Int) {
        SIZE_128(128),
        SIZE_256(256),
        SIZE_MAXIMUM_DECODED(2048),
        ORIGINAL(0),
    }

    /**
     * Each setter returns the same builder so calls can be chained; a setter never called leaves
     * its field null in the built request, and calling a setter again replaces the earlier value.
     */
    class Builder {
        private var transformation: Transformation? = null
        private var transition: Transition? = null
        private var size: Size? = null

        fun transformation(transformation: Transformation) = apply { this.transformation = transformation }

        fun transition(transition: Transition) = apply { this.transition = transition }

        fun size(size: Size) = apply { this.size = size }

        fun build(): ImageRequest = ImageRequest(transformation, transition, size)
    }

    companion object {
        const val NON_EXISTENT_URL = "https://localhost/non-existent-image"
    }
}
