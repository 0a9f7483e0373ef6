/*
 * Immutable UI model of one featured prompt; the two prompt texts and chance default to empty,
 * while the other fields must be supplied.
 */
package org.cyridex.aiart.presentation.features.inspire.item

import org.cyridex.aiart.presentation.uikit.util.ImageUi

data class FeaturedPromptUi(
    val id: String,
    val image: ImageUi,
    val title: String,
    val positivePrompt: String = "",
    val negativePrompt: String = "",
    val chance: String = "",
    val originalStyle: String,
    val isPrem: Boolean,
)
