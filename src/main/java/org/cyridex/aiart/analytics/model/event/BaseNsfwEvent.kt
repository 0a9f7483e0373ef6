/*
 * Base for NSFW events that records the prompt; it names AMPLITUDE explicitly, the same tracker
 * Event uses by default.
 */
package org.cyridex.aiart.analytics.model.event

import org.cyridex.aiart.analytics.model.Event
import org.cyridex.aiart.analytics.trackers.ITrackerEvent

abstract class BaseNsfwEvent(
    prompt: String,
    event: String,
) : Event(event, ITrackerEvent.Tracker.AMPLITUDE) {
    init {
        params[ARG_PROMPT] = prompt
    }

    companion object {
        private const val ARG_PROMPT = "prompt"
    }
}
