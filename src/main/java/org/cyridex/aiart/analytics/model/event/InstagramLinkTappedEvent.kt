/*
 * Records an "instagram_link_tapped" event with the tap's source as its only parameter, built on
 * Event rather than LimitedEvent.
 */
package org.cyridex.aiart.analytics.model.event

import org.cyridex.aiart.analytics.model.Event

class InstagramLinkTappedEvent(
    source: String,
) : Event("instagram_link_tapped") {
    init {
        params[ARG_SOURCE] = source
    }
    companion object{
        private const val ARG_SOURCE = "source"
    }
}
