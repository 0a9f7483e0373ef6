/*
 * Builds the upscale_failed limited event, storing the failure type and reason as string
 * parameters in the inherited params map.
 */
package org.cyridex.aiart.analytics.model.event

import org.cyridex.aiart.analytics.model.LimitedEvent

class UpScaleFailedEvent(
    type: String,
    reason: String,
) : LimitedEvent("upscale_failed") {

    init {
        params[TYPE] = type
        params[REASON] = reason
    }

    companion object {
        private const val TYPE = "type"
        private const val REASON = "reason"
    }
}
