/*
 * Two singleton send types, passed as sendType when events are built.
 */
package org.cyridex.aiart.analytics.ads_themify

sealed interface AnalyticsSendType {

    data object ForAll : AnalyticsSendType

    data object ForLimited : AnalyticsSendType
}
