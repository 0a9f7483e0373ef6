/*
 * Base for banner purchase events sent to Amplitude, AppsFlyer and Firebase. It stores the banner
 * and placement ids as params, and keeps infoData and trialUsed as properties.
 */
package org.cyridex.aiart.analytics.model.event.banner

import org.cyridex.aiart.analytics.model.Event
import org.cyridex.aiart.analytics.trackers.ITrackerEvent

/**
 * Base event for tracking a subscription purchase made through a banner.
 */
open class BaseBannerPurchaseCompletedEvent(
    name: String,
    bannerId: String?,
    placementId: String,
    val infoData: PurchaseEventInfoData,
    val trialUsed: Boolean
) : Event(
    name,
    ITrackerEvent.Tracker.AMPLITUDE,
    ITrackerEvent.Tracker.APPSFLYER,
    ITrackerEvent.Tracker.FIREBASE
) {

    init {
        // banner_id is set only when a banner id is given.
        bannerId?.let { params[ARG_BANNER_ID] = it }
        params[ARG_PLACEMENT_ID] = placementId
    }

    companion object {

        const val ARG_SUBSCRIPTION_ID = "product_id"

        private const val ARG_BANNER_ID = "banner_id"
        private const val ARG_PLACEMENT_ID = "placement_id"
    }
}
