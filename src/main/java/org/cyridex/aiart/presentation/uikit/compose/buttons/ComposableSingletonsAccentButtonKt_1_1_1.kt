/*
 * No-op click handler for the loading AccentButton in ComposableSingletonsAccentButtonKt_1.
 */
package org.cyridex.aiart.presentation.uikit.compose.buttons

object ComposableSingletonsAccentButtonKt_1_1_1 : Function0<Unit> {
    override fun invoke() {}
}
