/*
 * Declares the AppsFlyer tracker contract, with its kind defaulting to APPSFLYER. It publishes the
 * uid and attribution map through a nullable state flow and takes a signal when consent collection
 * finishes or is skipped.
 */
package org.cyridex.aiart.analytics.providers

import kotlinx.coroutines.flow.StateFlow
import org.cyridex.aiart.analytics.trackers.ITrackerEvent

interface IAppsflyerAnalytics : ITrackerEvent {
    override val tracker: ITrackerEvent.Tracker
        get() = ITrackerEvent.Tracker.APPSFLYER

    val appsflyerDataFlow: StateFlow<AppsflyerData?>

    fun onConsentCollectionFinished()
    fun onConsentCollectionSkip()

    data class AppsflyerData(
        val uid: String?,
        val attribution: Map<String, Any>?,
    )
}
