/*
 * Defines one shared single-argument function object that accepts a String and ignores it.
 */
package org.cyridex.aiart.presentation.features.generation_chat.chat.compose

import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal object TextToImagePanelLambda4 : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(p1: String) {}
}
