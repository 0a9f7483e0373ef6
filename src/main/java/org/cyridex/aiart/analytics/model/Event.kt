/*
 * Holds an analytics event's name, a params map that subclass init blocks fill, and the set of
 * trackers it may be sent to.
 */
package org.cyridex.aiart.analytics.model

import org.cyridex.aiart.analytics.trackers.ITrackerEvent

open class Event(
    val name: String,
    vararg supportedTrackers: ITrackerEvent.Tracker = arrayOf(ITrackerEvent.Tracker.AMPLITUDE)
) {
    /**
     * Passing no trackers uses the default, so only AMPLITUDE is supported.
     */
    private val supportedTrackersSet = supportedTrackers.toSet()

    val params = mutableMapOf<String, Any>()

    fun isEventTrackerSupport(eventTracker: ITrackerEvent.Tracker): Boolean {
        return supportedTrackersSet.contains(eventTracker)
    }
}
