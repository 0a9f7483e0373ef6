/*
 * A first-launch event for Amplitude and Firebase only. The flag is stored under
 * is_ac_personalized as the string "true" or "false", not as a boolean.
 */
package org.cyridex.aiart.analytics.model.event

import org.cyridex.aiart.analytics.model.Event
import org.cyridex.aiart.analytics.trackers.ITrackerEvent

class FirstLaunchEvent(isACPersonalized: Boolean) :
    Event("first_launch", ITrackerEvent.Tracker.AMPLITUDE, ITrackerEvent.Tracker.FIREBASE) {
    init {
        params["is_ac_personalized"] = isACPersonalized.toString()
    }
}
