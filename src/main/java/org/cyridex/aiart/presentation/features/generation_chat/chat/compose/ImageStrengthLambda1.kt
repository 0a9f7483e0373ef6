/*
 * Takes one Float and discards it, so no value passed changes any state.
 */
package org.cyridex.aiart.presentation.features.generation_chat.chat.compose

internal object ImageStrengthLambda1 : Function1<Float, Unit> {
    override fun invoke(value: Float) {}
}
