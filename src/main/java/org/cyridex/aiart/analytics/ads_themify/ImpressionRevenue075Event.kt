/*
 * Parameterless ad_impression_revenue_075 event sent ForAll, so a sender logs only its fixed name.
 */
package org.cyridex.aiart.analytics.ads_themify

class ImpressionRevenue075Event : ThemifyEvent(
    name = EVENT_NAME,
    params = emptyMap(),
    sendType = AnalyticsSendType.ForAll,
) {

    private companion object {
        const val EVENT_NAME = "ad_impression_revenue_075"
    }
}
