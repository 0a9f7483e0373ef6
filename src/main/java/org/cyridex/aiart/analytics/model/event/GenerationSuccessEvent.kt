/*
 * Records an "image_request_successful" event with the generation settings from
 * BaseGenerationEvent plus the elapsed time.
 */
package org.cyridex.aiart.analytics.model.event

class GenerationSuccessEvent(
    timeSec: Int,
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
    event = "image_request_successful"
) {

    init {
        // The Int is stored as is, so params must take non-string values.
        params[ARG_TIME] = timeSec
    }

    companion object{
        private const val ARG_TIME = "time"
    }
}
