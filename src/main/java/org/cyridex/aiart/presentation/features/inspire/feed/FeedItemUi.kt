/*
 * Describes one inspiration feed entry: an image with its prompt, negative prompt and style, plus
 * a flag for whether the style is premium.
 */
package org.cyridex.aiart.presentation.features.inspire.feed

import org.cyridex.aiart.presentation.uikit.util.ImageUi

sealed class FeedItemUi(
    open val id: Int,
    open val image: ImageUi,
    open val prompt: String,
    open val negativePrompt: String,
    open val style: String,
    open val isPremStyle: Boolean,
) {

    /**
     * Overrides every base property and passes each value to the sealed base constructor, so both
     * views of an item read the same data.
     */
    data class FeedPromptUi(
        override val id: Int,
        override val image: ImageUi,
        override val prompt: String,
        override val negativePrompt: String,
        override val style: String,
        override val isPremStyle: Boolean,
    ) : FeedItemUi(
        id = id,
        image = image,
        prompt = prompt,
        negativePrompt = negativePrompt,
        style = style,
        isPremStyle = isPremStyle,
    )
}
