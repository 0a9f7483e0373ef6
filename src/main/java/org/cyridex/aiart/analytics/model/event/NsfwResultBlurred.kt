/*
 * Records an "nsfw_result_blurred" event whose only input, the prompt, is handled by
 * BaseNsfwEvent.
 */
package org.cyridex.aiart.analytics.model.event

class NsfwResultBlurred(
    prompt: String,
) : BaseNsfwEvent(
    prompt = prompt,
    event = "nsfw_result_blurred"
)
