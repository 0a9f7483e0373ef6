/*
 * Reports prompt-screen interactions: taps on great tags and tag packs, and internal NSFW alerts.
 * Each call builds one event and passes it to ITrackerEvent. Only the NSFW alert needs conversion:
 * its group and type enums become lowercase strings, while tag text and pack names pass through
 * unchanged.
 */
package org.cyridex.aiart.analytics.trackers.special.impl

import org.cyridex.aiart.analytics.model.event.GreatTagTappedEvent
import org.cyridex.aiart.analytics.model.event.NsfwAlertInternalEvent
import org.cyridex.aiart.analytics.model.event.TagPackTappedEvent
import org.cyridex.aiart.analytics.trackers.ITrackerEvent
import org.cyridex.aiart.analytics.trackers.special.IInputPromptScreenEventsTracker
import org.cyridex.aiart.analytics.trackers.special.IInputPromptScreenEventsTracker.NsfwGroup
import org.cyridex.aiart.analytics.trackers.special.IInputPromptScreenEventsTracker.Type

class InputPromptScreenEventsTracker(
    private val tracker: ITrackerEvent
) : IInputPromptScreenEventsTracker {

    /**
     * The when has no else branch, so a new NsfwGroup constant must get a string here before the
     * code compiles; that string is what analytics receives.
     */
    private fun NsfwGroup.toData() = when (this) {
        NsfwGroup.POSITIVE -> "positive"
        NsfwGroup.NEGATIVE -> "negative"
    }

    private fun Type.toData() = when (this) {
        Type.RED -> "red"
        Type.YELLOW -> "yellow"
    }

    override fun trackGreatTagTapped(
        text: String,
    ) {
        tracker.trackEvent(
            event = GreatTagTappedEvent(
                text = text,
            )
        )
    }

    override fun trackNsfwAlertInternalEvent(
        group: NsfwGroup,
        type: Type,
        text: String,
    ) {
        // Example: group NEGATIVE, type RED and text "x" produce an event with group "negative",
        // type "red" and text "x".
        tracker.trackEvent(
            event = NsfwAlertInternalEvent(
                group = group.toData(),
                type = type.toData(),
                text = text,
            )
        )
    }

    override fun trackTagPackTapped(
        pack: String,
    ) {
        tracker.trackEvent(
            event = TagPackTappedEvent(
                pack = pack,
            )
        )
    }
}
