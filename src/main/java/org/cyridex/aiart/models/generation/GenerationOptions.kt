/*
 * Bundles every setting for one generation request into an immutable value: the result count,
 * positive and negative prompts, a style and aspect ratio, plus optional tuning numbers, input and
 * parent images and a mask; being a data class, it gets value equality and copy().
 */
package org.cyridex.aiart.models.generation

import org.cyridex.aiart.models.ImageSource
import org.cyridex.aiart.models.NumberOfResults
import org.cyridex.aiart.models.dynamic.DynamicStyleAspectRatio
import org.cyridex.aiart.models.dynamic.StyleServerId
import org.cyridex.aiart.models.dynamic.TagPackId

/**
 * isRisky has no default yet follows defaulted tag pack ids, so callers must either pass those ids
 * positionally or use named arguments; unset optional fields stay null or false.
 */
data class GenerationOptions(
    val type: Type,
    val numberOfResults: NumberOfResults,
    val positivePrompt: String,
    val negativePrompt: String,
    val positiveTagPackId: TagPackId? = null,
    val negativeTagPackId: TagPackId? = null,
    val isRisky: Boolean,
    val styleId: StyleServerId,
    val aspectRatio: DynamicStyleAspectRatio,
    val cfgScale: CfgScale? = null,
    val steps: Steps? = null,
    val inputImage: ImageSource? = null,
    val imageMaskOptions: ImageMaskOptions? = null,
    val strength: Float? = null,
    val parentImage0: ImageSource? = null,
    val parentImage1: ImageSource? = null,
    val isFaceSwap: Boolean = false,
    val condScale: Float? = null,
    val refinerStrength: Float? = null,
    val selfieFidelity: Float? = null,
    val adapterScale: Float? = null,
)
