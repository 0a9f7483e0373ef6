/*
 * A singleton no-argument function whose invoke has no effect on any state.
 */
package org.cyridex.aiart.presentation.features.generation_chat.chat.compose

internal object ChatOptionsPanelLambda21 : Function0<Unit> {
    override fun invoke() {}
}
