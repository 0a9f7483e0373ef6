/*
 * Bundles the settings for one image generation request. The prompts, style, format and aspect
 * ratio are required, while several numeric and flag settings are nullable.
 */
package org.cyridex.aiart.api.request

class GenerationRequest(
    val isBranchFastEnable: Boolean,
    val positivePrompt: String,
    val negativePrompt: String,
    val positiveTagPackId: String?,
    val negativeTagPackId: String?,
    val styleId: String,
    val outputFormat: String,
    val aspectRatio: String,
    val imagesNum: Int?,
    val steps: Int?,
    val cfgScale: Int?,
    val imageUpscale: Boolean?,
    val inputImages: List<InputImage>,
    val strength: Float?,
    val isFaceSwap: Boolean,
    val condScale: Float?,
    val refinerStrength: Float?,
    val selfieFidelity: Float?,
    val adapterScale: Float?,
) {
    /**
     * Pairs an image path with an optional mask path. As a data class, two entries with the same
     * paths compare equal.
     */
    data class InputImage(
        val pathImage: String,
        val pathImageMask: String?,
    )
}
