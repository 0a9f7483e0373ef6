package org.cyridex.aiart.models

import kotlinx.parcelize.Parcelize
import org.cyridex.aiart.models.dynamic.DynamicImage

/** A parent's crop handed back by the crop screen, with the slot it was picked for. */
@Parcelize
data class BabyMakerImage(
    val baseImage: DynamicImage,
    val position: Int,
) : ImageGenerationResult {
    val cropImage: DynamicImage get() = baseImage
}
