/*
 * Records a "create_tapped" event by forwarding the generation settings to BaseGenerationEvent,
 * with aspectRatio allowed to be null, and adds nothing itself.
 */
package org.cyridex.aiart.analytics.model.event

class GenerationCreateTappedEvent(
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
    event = "create_tapped"
)
