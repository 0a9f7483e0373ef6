/*
 * Parcelable crop result for the chat; cropImage and isEditMode return baseImage and
 * isUpscaleImage unchanged.
 */
package org.cyridex.aiart.models

import kotlinx.parcelize.Parcelize
import org.cyridex.aiart.models.dynamic.DynamicImage

/** An image handed to the generation chat by the crop screen; an edited image keeps the chat's selected style. */
@Parcelize
data class GenerationImage(
    val baseImage: DynamicImage,
    val isUpscaleImage: Boolean,
) : ImageGenerationResult {
    val cropImage: DynamicImage get() = baseImage
    val isEditMode: Boolean get() = isUpscaleImage
}
