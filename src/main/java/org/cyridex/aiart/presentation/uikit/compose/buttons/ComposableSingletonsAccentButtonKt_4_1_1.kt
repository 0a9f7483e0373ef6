/*
 * No-op click handler for the non-loading btn_next button in ComposableSingletonsAccentButtonKt_4.
 */
package org.cyridex.aiart.presentation.uikit.compose.buttons

object ComposableSingletonsAccentButtonKt_4_1_1 : Function0<Unit> {
    override fun invoke() {}
}
