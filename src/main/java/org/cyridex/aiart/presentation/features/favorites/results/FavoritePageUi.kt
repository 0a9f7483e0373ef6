/*
 * Data for one page of the favorites result viewer.
 */
package org.cyridex.aiart.presentation.features.favorites.results

import org.cyridex.aiart.presentation.common_generate_result.GeneratedImageUi

/** One favorite in the pager: its image and the request it came from. */
data class FavoritePageUi(
    val generationImageUi: GeneratedImageUi,
    val generationOptionsUi: GenerationOptionsUi,
)

/**
 * The prompt text and the style name shown with the image.
 */
data class GenerationOptionsUi(
    val positivePrompt: String,
    val styleName: StyleNameUi,
)
