/*
 * Click handler that takes no arguments and does nothing when invoked.
 */
package org.cyridex.aiart.presentation.uikit.compose.buttons

object ComposableSingletonsAccentButtonKt_11_1 : Function0<Unit> {
    override fun invoke() {}
}
