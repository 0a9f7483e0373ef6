/*
 * UI models for the style step: one card per style with its count text ready to display, and the
 * screen state that the step switches between.
 */
package org.cyridex.aiart.presentation.features.avatars.step1styleComposite

import org.cyridex.aiart.presentation.uikit.util.ImageUi
import org.cyridex.aiart.presentation.uikit.util.TextUi

/** One pose-controlled style card. */
data class ItemStyleUi(
    val id: String,
    val name: TextUi,
    val image: ImageUi,
    val avatarsCount: String,
    val isSelected: Boolean,
)

/** Default while the styles load; Styles once they are there, continue enabled at the fixed count. */
sealed class AvatarsStep1StylePoseControlledScreenStateUi {
    data object Default : AvatarsStep1StylePoseControlledScreenStateUi()

    /**
     * isBtnEnabled travels with the list, so the button and the cards update together.
     */
    data class Styles(
        val styles: List<ItemStyleUi>,
        val isBtnEnabled: Boolean,
    ) : AvatarsStep1StylePoseControlledScreenStateUi()
}
