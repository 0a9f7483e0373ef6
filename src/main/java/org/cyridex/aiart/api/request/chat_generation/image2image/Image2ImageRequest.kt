/*
 * Groups the settings of one image-to-image generation. Prompts, style, aspect ratio, the
 * fast-branch flag and input images are required. Tag pack ids, steps, cfg scale, image count and
 * strength may be null.
 */
package org.cyridex.aiart.api.request.chat_generation.image2image

data class Image2ImageRequest(
    val positivePrompt: String,
    val negativePrompt: String,
    val positiveTagPackId: String?,
    val negativeTagPackId: String?,
    val styleId: String,
    val steps: Int?,
    val aspectRatio: String,
    val isBranchFastEnable: Boolean,
    val cfgScale: Int?,
    val imagesNum: Int?,
    val strength: Float?,
    val inputImages: List<InputImage>,
) {
    data class InputImage(
        val pathImage: String,
    )
}
