/*
 * Declares the Firebase tracker contract, with its kind defaulting to FIREBASE, a nullable app
 * instance id state flow and a user id setter.
 */
package org.cyridex.aiart.analytics.providers

import kotlinx.coroutines.flow.StateFlow
import org.cyridex.aiart.analytics.trackers.ITrackerEvent

interface IGoogleFirebaseAnalytics : ITrackerEvent {
    override val tracker: ITrackerEvent.Tracker
        get() = ITrackerEvent.Tracker.FIREBASE

    val appInstanceIdFlow: StateFlow<String?>

    fun setUserId(userId: String)
}
