/*
 * Parcelable parent photo paired with the slot it fills; cropImage is simply another name for
 * baseImage.
 */
package org.cyridex.aiart.models

import kotlinx.parcelize.Parcelize
import org.cyridex.aiart.models.dynamic.DynamicImage

/** A baby maker parent photo handed back by the crop screen, with the slot it fills. */
@Parcelize
data class BabyMakerImage(
    val baseImage: DynamicImage,
    val position: Int,
) : ImageGenerationResult {
    val cropImage: DynamicImage get() = baseImage
}
