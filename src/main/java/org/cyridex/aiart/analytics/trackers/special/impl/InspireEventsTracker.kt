/*
 * Reports actions on the inspiration screens: switching controls, feed downloads, opening a
 * preview, copying a prompt and trying a prompt. Each call builds one event for the injected
 * ITrackerEvent. InspireType is the only converted value, turned into "feed" or "featured", and it
 * serves both as the tapped control and as the source of a try-this-prompt tap. Category and
 * picture ids are passed positionally, category first.
 */
package org.cyridex.aiart.analytics.trackers.special.impl

import org.cyridex.aiart.analytics.model.event.ControlTappedEvent
import org.cyridex.aiart.analytics.model.event.FeedEveryDownloaded
import org.cyridex.aiart.analytics.model.event.OpenPreviewEvent
import org.cyridex.aiart.analytics.model.event.PromptCopiedClickedEvent
import org.cyridex.aiart.analytics.model.event.TryThisPromptClickedEvent
import org.cyridex.aiart.analytics.trackers.ITrackerEvent
import org.cyridex.aiart.analytics.trackers.special.IInspireEventsTracker
import org.cyridex.aiart.analytics.trackers.special.IInspireEventsTracker.InspireType

class InspireEventsTracker(
    private val tracker: ITrackerEvent
) : IInspireEventsTracker {

    /**
     * Both trackControlTappedEvent and trackTryThisPromptClicked use this mapping, so editing a
     * string changes both reports at once.
     */
    private fun InspireType.toData(): String = when (this) {
        InspireType.FEED -> "feed"
        InspireType.FEATURED -> "featured"
    }

    override fun trackControlTappedEvent(control: InspireType) {
        tracker.trackEvent(
            event = ControlTappedEvent(
                control.toData(),
            )
        )
    }

    override fun trackFeedEveryDownloaded() {
        tracker.trackEvent(
            event = FeedEveryDownloaded,
        )
    }

    /**
     * The event's constructor arguments are positional, so their order must match that
     * constructor's parameter order.
     */
    override fun trackOpenPreview(
        categoryId: String,
        pictureId: String,
    ) {
        tracker.trackEvent(
            event = OpenPreviewEvent(
                categoryId,
                pictureId
            )
        )
    }

    override fun trackPromptCopyClicked(
        categoryId: String,
        pictureId: String,
    ) {
        tracker.trackEvent(
            event = PromptCopiedClickedEvent(
                categoryId,
                pictureId
            )
        )
    }

    /**
     * source goes through toData, so a FEATURED source is sent as "featured", placed after the two
     * ids.
     */
    override fun trackTryThisPromptClicked(
        categoryId: String,
        pictureId: String,
        source: InspireType
    ) {
        tracker.trackEvent(
            event = TryThisPromptClickedEvent(
                categoryId,
                pictureId,
                source.toData()
            )
        )
    }
}
