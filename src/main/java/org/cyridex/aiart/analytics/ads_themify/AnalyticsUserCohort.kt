/*
 * Sealed cohort type with two singleton cases, so when-checks over it stay exhaustive.
 */
package org.cyridex.aiart.analytics.ads_themify

sealed interface AnalyticsUserCohort {

    data object FullAnalytics : AnalyticsUserCohort

    data object Limited : AnalyticsUserCohort
}
