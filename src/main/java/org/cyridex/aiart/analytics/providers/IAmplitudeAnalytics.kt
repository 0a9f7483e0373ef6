/*
 * Declares the Amplitude tracker contract, with its tracker kind fixed to AMPLITUDE by default,
 * plus user identity, property and launch-count calls.
 */
package org.cyridex.aiart.analytics.providers

import org.cyridex.aiart.analytics.trackers.ITrackerEvent

interface IAmplitudeAnalytics : ITrackerEvent {
    override val tracker: ITrackerEvent.Tracker
        get() = ITrackerEvent.Tracker.AMPLITUDE

    fun setUserId(userId: String)
    fun setUserPropertyPaidStatus(isPaid: Boolean)
    fun setUserPropertyAnalyticsShare(isLimited: Boolean)
    fun trackLaunchCounter()
}
