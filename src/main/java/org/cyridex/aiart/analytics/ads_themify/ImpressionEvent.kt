/*
 * Maps a tracker Impression to the ad_impression event sent ForAll, copying unit, format, source,
 * revenue as value, currency and placement; FirebaseAnalyticsSender keeps only Double, String or
 * Long params.
 */
package org.cyridex.aiart.analytics.ads_themify

import org.cyridex.aiart.analytics.trackers.special.ImpressionEventsTracker

class ImpressionEvent(
    impression: ImpressionEventsTracker.Impression,
) : ThemifyEvent(
    name = "ad_impression",
    params = mapOf(
        "ad_platform" to AD_PLATFORM_KEY,
        "ad_unit_name" to impression.adUnitName,
        "ad_format" to impression.adFormat,
        "ad_source" to impression.adSource,
        "value" to impression.adRevenue,
        "currency" to impression.adCurrency,
        PLACEMENT_ID_KEY to impression.adPlacementId,
    ),
    sendType = AnalyticsSendType.ForAll,
) {

    private companion object {
        /**
         * Sent as the ad_platform value, not used as a key.
         */
        const val AD_PLATFORM_KEY = "appLovin"
        const val PLACEMENT_ID_KEY = "placement"
    }
}
