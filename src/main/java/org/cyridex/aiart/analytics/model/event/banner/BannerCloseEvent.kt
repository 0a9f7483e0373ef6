/*
 * Builds the event_banner_close event with the banner and placement ids; the button type is
 * optional.
 */
package org.cyridex.aiart.analytics.model.event.banner

import org.cyridex.aiart.analytics.model.Event

class BannerCloseEvent(
    bannerId: String,
    placementId: String,
    btnType: String?
) : Event("event_banner_close") {

    init {
        params[ARG_BANNER_ID] = bannerId
        params[ARG_PLACEMENT_ID] = placementId

        // A null button type leaves out the btn_type key instead of storing null.
        if (btnType != null) {
            params[ARG_BTN_TYPE] = btnType
        }
    }

    companion object {

        private const val ARG_BANNER_ID = "banner_id"
        private const val ARG_PLACEMENT_ID = "placement_id"
        private const val ARG_BTN_TYPE = "btn_type"
    }
}
