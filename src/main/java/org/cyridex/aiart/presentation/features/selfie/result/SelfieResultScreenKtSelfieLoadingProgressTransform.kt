/*
 * Content transition for the loading progress: incoming content fades in and outgoing content
 * fades out, both with a default tween. The transition scope argument is never read, so every
 * state change animates the same way.
 */
package org.cyridex.aiart.presentation.features.selfie.result

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import spec.tween
import transition.AnimatedContentTransitionScope
import transition.ContentTransform

internal object SelfieResultScreenKtSelfieLoadingProgressTransform : Lambda<ContentTransform>(1), Function1<AnimatedContentTransitionScope<*>, ContentTransform> {
    override fun invoke(scope: AnimatedContentTransitionScope<*>): ContentTransform {
        return ContentTransform(
            fadeIn(tween()),
            fadeOut(tween())
        )
    }
}
