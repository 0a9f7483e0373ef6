/*
 * A Firebase-only "screen_view" event. ScreenEventsTracker fills screen_class with the ScreenName
 * constant's name and screen_name with its value.
 */
package org.cyridex.aiart.analytics.model.event

import org.cyridex.aiart.analytics.model.Event
import org.cyridex.aiart.analytics.trackers.ITrackerEvent

class ScreenViewEvent(screenClass: String, screenName: String) :
    Event("screen_view", ITrackerEvent.Tracker.FIREBASE) {
    init {
        params["screen_class"] = screenClass
        params["screen_name"] = screenName
    }
}
