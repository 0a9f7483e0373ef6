/*
 * Records an "image_upscaled" event with the upscale type as its only parameter.
 */
package org.cyridex.aiart.analytics.model.event

import org.cyridex.aiart.analytics.model.LimitedEvent

class ImageUpScaledEvent(
    type: String,
) : LimitedEvent("image_upscaled") {
    init {
        params[TYPE] = type
    }

    companion object {
        private const val TYPE = "type"
    }
}
