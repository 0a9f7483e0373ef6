/*
 * Sends one ScreenViewEvent per call, using the ScreenName constant's name as screen_class and its
 * value as screen_name. Firebase is the only backend the event supports.
 */
package org.cyridex.aiart.analytics.trackers.special.impl

import org.cyridex.aiart.analytics.model.event.ScreenViewEvent
import org.cyridex.aiart.analytics.trackers.ITrackerEvent
import org.cyridex.aiart.analytics.trackers.special.IScreenEventsTracker

class ScreenEventsTracker(
    private val tracker: ITrackerEvent,
) : IScreenEventsTracker {

    override fun trackScreenName(screenName: IScreenEventsTracker.ScreenName) {
        tracker.trackEvent(ScreenViewEvent(screenName.name, screenName.value))
    }
}
