/*
 * A button control is either hidden or shown; when shown, it carries its scale and an animation
 * file path.
 */
package org.cyridex.aiart.presentation.features.selfie.result

import org.cyridex.aiart.presentation.uikit.compose.buttons.panel.BtnScaleUi

sealed interface ButtonControlViewStateUi {
    data object Hide : ButtonControlViewStateUi

    data class Show(
        val btnScaleUi: BtnScaleUi,
        val animationFilePatch: String,
    ) : ButtonControlViewStateUi
}
