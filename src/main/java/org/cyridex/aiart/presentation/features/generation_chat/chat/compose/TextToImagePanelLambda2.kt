/*
 * Defines one shared function object that accepts an aspect ratio and a Boolean and does nothing
 * with either.
 */
package org.cyridex.aiart.presentation.features.generation_chat.chat.compose

import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.cyridex.aiart.presentation.uikit.compose.AspectRatioUi

/**
 * The 2 passed to Lambda is its arity and must match Function2.
 */
internal object TextToImagePanelLambda2 : Lambda<Unit>(2), Function2<AspectRatioUi.Ratio, Boolean, Unit> {
    override fun invoke(p1: AspectRatioUi.Ratio, p2: Boolean) {}
}
