/*
 * Accepts one Float and ignores it, so any value, including NaN, changes nothing.
 */
package org.cyridex.aiart.presentation.features.generation_chat.chat.compose

internal object ChatOptionsPanelLambda23 : Function1<Float, Unit> {
    override fun invoke(v: Float) {}
}
