/*
 * Builds the event_banner_show event, recording which banner was shown and at which placement
 * under the banner_id and placement_id keys.
 */
package org.cyridex.aiart.analytics.model.event.banner

import org.cyridex.aiart.analytics.model.Event

class BannerShowEvent(
    bannerId: String,
    placementId: String,
) : Event("event_banner_show") {

    init {
        params[ARG_BANNER_ID] = bannerId
        params[ARG_PLACEMENT_ID] = placementId
    }

    companion object {

        private const val ARG_BANNER_ID = "banner_id"
        private const val ARG_PLACEMENT_ID = "placement_id"
    }
}
