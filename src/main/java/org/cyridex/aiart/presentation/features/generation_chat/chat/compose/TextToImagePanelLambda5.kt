/*
 * Defines one shared zero-argument function object whose invoke returns Unit without doing
 * anything.
 */
package org.cyridex.aiart.presentation.features.generation_chat.chat.compose

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object TextToImagePanelLambda5 : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {}
}
