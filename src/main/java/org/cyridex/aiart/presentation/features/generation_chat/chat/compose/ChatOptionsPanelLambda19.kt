/*
 * Singleton two-argument function over an aspect ratio and a boolean flag.
 */
package org.cyridex.aiart.presentation.features.generation_chat.chat.compose

import org.cyridex.aiart.presentation.uikit.compose.AspectRatioUi

internal object ChatOptionsPanelLambda19 : Function2<AspectRatioUi.Ratio, Boolean, Unit> {
    /**
     * Both the ratio and the selected flag are ignored, so nothing changes.
     */
    override fun invoke(ratio: AspectRatioUi.Ratio, selected: Boolean) {}
}
