/*
 * Records a "tiktok_link_tapped" event with the tap's source, built on Event rather than
 * LimitedEvent.
 */
package org.cyridex.aiart.analytics.model.event

import org.cyridex.aiart.analytics.model.Event

class TikTokLinkTappedEvent(
    source: String,
) : Event("tiktok_link_tapped") {

    init {
        params[ARG_SOURCE] = source
    }

    companion object{
        private const val ARG_SOURCE = "source"
    }
}
