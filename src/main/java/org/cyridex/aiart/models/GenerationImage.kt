package org.cyridex.aiart.models

import kotlinx.parcelize.Parcelize
import org.cyridex.aiart.models.dynamic.DynamicImage

/** An image handed to the generation chat; an edited image keeps the chat's selected style. */
@Parcelize
data class GenerationImage(
    val cropImage: DynamicImage,
    val isEditMode: Boolean,
) : ImageGenerationResult
