/*
 * Records an "nsfw_alert_internal" event with group, type and text parameters, built on Event
 * rather than LimitedEvent.
 */
package org.cyridex.aiart.analytics.model.event

import org.cyridex.aiart.analytics.model.Event

class NsfwAlertInternalEvent(
    group: String,
    type: String,
    text: String,
) : Event("nsfw_alert_internal") {

    init {
        params[ARG_GROUP] = group
        params[ARG_TYPE] = type
        // The text is stored unshortened.
        params[ARG_TEXT] = text
    }

    companion object {
        private const val ARG_GROUP = "group"
        private const val ARG_TYPE = "type"
        private const val ARG_TEXT = "text"
    }
}
