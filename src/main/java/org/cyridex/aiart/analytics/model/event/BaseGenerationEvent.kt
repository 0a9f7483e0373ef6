/*
 * Base for generation events, all LimitedEvents: it records the style, both prompts and which
 * picture was used, plus the aspect ratio when one is given.
 */
package org.cyridex.aiart.analytics.model.event

import org.cyridex.aiart.analytics.model.LimitedEvent

abstract class BaseGenerationEvent(
    style: String,
    positivePrompt: String,
    negativePrompt: String,
    pictureUsed: String,
    aspectRatio: String?,
    event: String,
) : LimitedEvent(event) {
    init {
        params[ARG_STYLE] = style
        params[ARG_POSITIVE_PROMPT] = positivePrompt
        params[ARG_NEGATIVE_PROMPT] = negativePrompt
        params[ARG_PICTURE_USED] = pictureUsed
        // Without an aspect ratio the key is absent rather than empty.
        if (aspectRatio != null) {
            params[ARG_ASPECT_RATIO] = aspectRatio
        }
    }

    companion object {
        private const val ARG_STYLE = "style"
        /**
         * The positive prompt is sent under "text", the same key the button click events use for
         * their text.
         */
        private const val ARG_POSITIVE_PROMPT = "text"
        private const val ARG_NEGATIVE_PROMPT = "negative_prompt"
        private const val ARG_PICTURE_USED = "picture_used"
        private const val ARG_ASPECT_RATIO = "aspect_ratio"
    }
}
