/*
 * Defines one shared function object that takes a String and a StyleUi.PremState and returns Unit
 * without using either argument.
 */
package org.cyridex.aiart.presentation.features.generation_chat.chat.compose

import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.cyridex.aiart.presentation.features.generation_chat.chat.StyleUi

internal object TextToImagePanelLambda3 : Lambda<Unit>(2), Function2<String, StyleUi.PremState, Unit> {
    override fun invoke(p1: String, p2: StyleUi.PremState) {}
}
