/*
 * Turns an ad impression into an ad_impression event sent only to Firebase. Its unit, format,
 * source, revenue, currency and placement go into params, and the platform is always appLovin.
 */
package org.cyridex.aiart.analytics.model.event.ads

import org.cyridex.aiart.analytics.model.Event
import org.cyridex.aiart.analytics.trackers.ITrackerEvent
import org.cyridex.aiart.analytics.trackers.special.ImpressionEventsTracker

data class AdImpressionEvent(val impression: ImpressionEventsTracker.Impression) :
    Event("ad_impression", ITrackerEvent.Tracker.FIREBASE) {

    init {
        params["ad_platform"] = "appLovin"
        params["ad_unit_name"] = impression.adUnitName
        params["ad_format"] = impression.adFormat
        params["ad_source"] = impression.adSource
        // The revenue is sent under the key value, and the currency below gives its unit.
        params["value"] = impression.adRevenue
        params["currency"] = impression.adCurrency
        params["placement"] = impression.adPlacementId
    }

}
