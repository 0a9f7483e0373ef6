/*
 * A composite ITrackerEvent. It keeps only the backends the event supports and delivers the event
 * once to each, preferring the first special processor that accepts it.
 */
package org.cyridex.aiart.analytics.trackers

import org.cyridex.aiart.analytics.model.Event

/**
 * The event tracker the special trackers share: hands each event to every analytics backend the
 * event supports, through that backend's processor for the event when it has one.
 */
internal class TrackerEventImpl(
    private val trackers: List<ITrackerEvent>,
) : ITrackerEvent {

    /**
     * Reading this property throws. Putting one TrackerEventImpl inside another's list would
     * therefore fail as soon as the filter reads it.
     */
    override val tracker: ITrackerEvent.Tracker
        get() = throw UnsupportedOperationException("TrackerEventImpl sends to all trackers")

    override fun trackEvent(event: Event) {
        trackers
            .filter { event.isEventTrackerSupport(it.tracker) }
            .forEach { tracker ->
                val processor = tracker.specificEventProcessors.firstOrNull { it.canHandle(event) } ?: tracker
                processor.trackEvent(event)
            }
    }
}
