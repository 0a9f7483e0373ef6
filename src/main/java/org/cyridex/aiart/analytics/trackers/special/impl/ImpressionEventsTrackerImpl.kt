/*
 * Sends ad-impression data to Firebase analytics through the injected IAnalytics.IGoogleFirebase,
 * wrapping each Impression in an AdImpressionEvent. Both methods are suspend, so they must be
 * called from a coroutine. The class keeps no state between calls.
 */
package org.cyridex.aiart.analytics.trackers.special.impl

import org.cyridex.aiart.analytics.IAnalytics
import org.cyridex.aiart.analytics.ads_themify.ImpressionRevenue025Event
import org.cyridex.aiart.analytics.ads_themify.ImpressionRevenue050Event
import org.cyridex.aiart.analytics.ads_themify.ImpressionRevenue075Event
import org.cyridex.aiart.analytics.ads_themify.ImpressionRevenue1Event
import org.cyridex.aiart.analytics.ads_themify.ImpressionRevenue2Event
import org.cyridex.aiart.analytics.ads_themify.ImpressionRevenue5Event
import org.cyridex.aiart.analytics.model.event.ads.AdImpressionEvent
import org.cyridex.aiart.analytics.trackers.special.ImpressionEventsTracker
import org.cyridex.aiart.analytics.trackers.special.ImpressionEventsTracker.Impression
import org.cyridex.aiart.analytics.trackers.special.ImpressionEventsTracker.ImpressionRevenueType

class ImpressionEventsTrackerImpl(
    private val firebase: IAnalytics.IGoogleFirebase
) : ImpressionEventsTracker {

    /**
     * The impression object goes into the event unchanged; any field extraction happens inside
     * AdImpressionEvent.
     */
    override suspend fun trackAdImpression(impression: Impression) {
        firebase.trackEvent(AdImpressionEvent(impression))
    }

    /**
     * Each ImpressionRevenueType value named here selects the event class of the matching name.
     */
    override suspend fun trackAdImpressionRevenue(type: ImpressionRevenueType) {
        when (type) {
            ImpressionRevenueType.Revenue025 -> ImpressionRevenue025Event()
            ImpressionRevenueType.Revenue050 -> ImpressionRevenue050Event()
            ImpressionRevenueType.Revenue075 -> ImpressionRevenue075Event()
            ImpressionRevenueType.Revenue1 -> ImpressionRevenue1Event()
            ImpressionRevenueType.Revenue2 -> ImpressionRevenue2Event()
            ImpressionRevenueType.Revenue5 -> ImpressionRevenue5Event()
        }
    }
}
