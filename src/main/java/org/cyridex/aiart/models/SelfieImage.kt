/*
 * Parcelable selfie crop result. cropImage, cropImageForVideo and gender return baseImage,
 * imageSource and genderType as they are.
 */
package org.cyridex.aiart.models

import kotlinx.parcelize.Parcelize
import org.cyridex.aiart.models.dynamic.DynamicImage
import org.cyridex.aiart.models.generation.GenderType

/** The selfie crop handed back by the crop screen: the cropped image, its file as a source and the chosen gender. */
@Parcelize
data class SelfieImage(
    val baseImage: DynamicImage,
    val imageSource: ImageSource,
    val genderType: GenderType,
) : ImageGenerationResult {
    val cropImage: DynamicImage get() = baseImage
    /**
     * Returns the same imageSource object, so video and still use one source.
     */
    val cropImageForVideo: ImageSource get() = imageSource
    val gender: GenderType get() = genderType
}
