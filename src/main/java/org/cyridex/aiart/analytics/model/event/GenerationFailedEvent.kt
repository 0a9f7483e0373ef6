/*
 * Records a "dream_generation_failed" event: BaseGenerationEvent fills in the generation settings
 * first, then this init adds the failure reason.
 */
package org.cyridex.aiart.analytics.model.event

class GenerationFailedEvent(
    reason: String,
    style: String,
    positivePrompt: String,
    negativePrompt: String,
    pictureUsed: String,
    aspectRatio: String?,
) : BaseGenerationEvent(
    style = style,
    positivePrompt = positivePrompt,
    negativePrompt = negativePrompt,
    pictureUsed = pictureUsed,
    aspectRatio = aspectRatio,
    event = "dream_generation_failed"
) {

    init {
        // Stored as the raw string passed in; no mapping or trimming happens here.
        params[ARG_REASON] = reason
    }

    companion object{
        private const val ARG_REASON = "reason"
    }
}
