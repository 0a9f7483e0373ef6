/*
 * Describes how a Compose AnimatedContent swaps content: the incoming content fades in while the
 * outgoing content fades out at the same time.
 */
package org.cyridex.aiart.presentation.features.babymaker.result

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith

// Cross-fade transition used by the AnimatedContent in SelfieLoadingProgress.
object SelfieLoadingProgressTransform : (AnimatedContentTransitionScope<*>) -> ContentTransform {

    /**
     * The scope is ignored, so every content change gets the same transform; tween() with no
     * arguments uses the library's default duration and easing for both fades.
     */
    override fun invoke(scope: AnimatedContentTransitionScope<*>): ContentTransform =
        fadeIn(animationSpec = tween()) togetherWith fadeOut(animationSpec = tween())
}
