/*
 * Reports each stage of the remove-objects flow to the injected ITrackerEvent: the tap, the
 * request, its success with elapsed seconds, finalization, and how the result was kept. The class
 * holds no state and does not check that stages arrive in order, so the caller decides the
 * sequence.
 */
package org.cyridex.aiart.analytics.trackers.special.impl

import org.cyridex.aiart.analytics.model.event.RemoveObjectsFinalizedEvent
import org.cyridex.aiart.analytics.model.event.RemoveObjectsRequestEvent
import org.cyridex.aiart.analytics.model.event.RemoveObjectsRequestSuccessfulEvent
import org.cyridex.aiart.analytics.model.event.RemoveObjectsResultSavedEvent
import org.cyridex.aiart.analytics.model.event.RemoveObjectsTappedEvent
import org.cyridex.aiart.analytics.trackers.ITrackerEvent
import org.cyridex.aiart.analytics.trackers.special.IRemoveObjectsEventsTracker

class RemoveObjectsEventsTracker(
    private val tracker: ITrackerEvent,
) : IRemoveObjectsEventsTracker {
    override fun trackRemoveObjectsTapped() {
        tracker.trackEvent(event = RemoveObjectsTappedEvent)
    }

    override fun trackRemoveObjectsRequest() {
        tracker.trackEvent(event = RemoveObjectsRequestEvent)
    }

    override fun trackRemoveObjectsRequestSuccessful(timeSec: Int) {
        // timeSec goes straight into the event with no rounding or bounds check.
        tracker.trackEvent(event = RemoveObjectsRequestSuccessfulEvent(timeSec))
    }

    override fun trackRemoveObjectsFinalizedEvent() {
        tracker.trackEvent(event = RemoveObjectsFinalizedEvent)
    }

    override fun trackRemoveObjectsResultSaved(type: IRemoveObjectsEventsTracker.Type) {
        // SHARE and SAVE become "share" and "save".
        tracker.trackEvent(event = RemoveObjectsResultSavedEvent(type.toData()))
    }

    private fun IRemoveObjectsEventsTracker.Type.toData(): String = when (this) {
        IRemoveObjectsEventsTracker.Type.SHARE -> "share"
        IRemoveObjectsEventsTracker.Type.SAVE -> "save"
    }
}
