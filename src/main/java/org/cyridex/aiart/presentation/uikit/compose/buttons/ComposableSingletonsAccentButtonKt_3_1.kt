/*
 * No-op click handler for the full-width NormalButton in ComposableSingletonsAccentButtonKt_3.
 */
package org.cyridex.aiart.presentation.uikit.compose.buttons

object ComposableSingletonsAccentButtonKt_3_1 : Function0<Unit> {
    override fun invoke() {}
}
