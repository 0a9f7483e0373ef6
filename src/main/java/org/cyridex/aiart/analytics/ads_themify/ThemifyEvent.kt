package org.cyridex.aiart.analytics.ads_themify

/** An ads analytics event: its name, its params and the audience it goes to. */
open class ThemifyEvent(
    val name: String,
    val params: Map<String, Any?>,
    val sendType: AnalyticsSendType,
)
