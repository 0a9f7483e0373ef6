/*
 * Describes the result screen's button panel as either shown, with a premium flag, scale and
 * animation file path, or hidden.
 */
package org.cyridex.aiart.presentation.features.babymaker.result

import org.cyridex.aiart.presentation.uikit.compose.buttons.panel.BtnScaleUi

sealed interface ButtonControlViewStateUi {

    data class Show(
        val btnGenerateMoreIsPrem: Boolean,
        val btnScaleUi: BtnScaleUi,
        val animationFilePatch: String,
    ) : ButtonControlViewStateUi

    /**
     * Carries no data, so every hidden state compares equal.
     */
    data object Hide : ButtonControlViewStateUi
}
