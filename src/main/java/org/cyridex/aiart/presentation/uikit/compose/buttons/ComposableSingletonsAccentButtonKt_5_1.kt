/*
 * Click handler that takes no arguments; its invoke does nothing and returns Unit.
 */
package org.cyridex.aiart.presentation.uikit.compose.buttons

object ComposableSingletonsAccentButtonKt_5_1 : Function0<Unit> {
    override fun invoke() {}
}
