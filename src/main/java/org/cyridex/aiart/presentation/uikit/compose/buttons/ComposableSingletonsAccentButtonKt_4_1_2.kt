/*
 * No-op click handler for the loading btn_create button in ComposableSingletonsAccentButtonKt_4.
 */
package org.cyridex.aiart.presentation.uikit.compose.buttons

object ComposableSingletonsAccentButtonKt_4_1_2 : Function0<Unit> {
    override fun invoke() {}
}
