/*
 * Turns baby-maker UI moments into events on the injected ITrackerEvent. The tap becomes a plain
 * named Event, and failures and successes use their own event classes that carry the reason or the
 * time in seconds.
 */
package org.cyridex.aiart.analytics.trackers.special.impl

import org.cyridex.aiart.analytics.model.Event
import org.cyridex.aiart.analytics.model.event.BabyGenerationFailedEvent
import org.cyridex.aiart.analytics.model.event.BabyGenerationSuccessEvent
import org.cyridex.aiart.analytics.trackers.ITrackerEvent
import org.cyridex.aiart.analytics.trackers.special.IBabyMakerEventsTracker

class BabyMakerEventsTracker(
    private val tracker: ITrackerEvent,
) : IBabyMakerEventsTracker {

    override fun trackBtnBabyCreateClicked() {
        // Built inline from the base Event class, so a new event object is created on every tap.
        tracker.trackEvent(event = Event("create_baby_tapped"))
    }

    override fun trackBabyGenerationFailed(reason: String) {
        tracker.trackEvent(event = BabyGenerationFailedEvent(reason))
    }

    override fun trackBabyGenerationSuccess(timeSec: Int) {
        tracker.trackEvent(event = BabyGenerationSuccessEvent(timeSec))
    }
}
