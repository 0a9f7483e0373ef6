/*
 * Sends a user's content report, passing the prompt, style and picture through and turning the
 * report category into a readable label.
 */
package org.cyridex.aiart.analytics.trackers.special.impl

import org.cyridex.aiart.analytics.model.event.ContentReportEvent
import org.cyridex.aiart.analytics.trackers.ITrackerEvent
import org.cyridex.aiart.analytics.trackers.special.IContentReportEventsTracker
import org.cyridex.aiart.analytics.trackers.special.IContentReportEventsTracker.ContentReportType

class ContentReportEventsTracker(
    private val tracker: ITrackerEvent,
) : IContentReportEventsTracker {

    override fun trackContentReport(
        prompt: String,
        style: String,
        picture: String,
        type: ContentReportType,
    ) {
        tracker.trackEvent(ContentReportEvent(prompt, style, picture, type.toData()))
    }

    private fun ContentReportType.toData(): String {
        return when(this) {
            ContentReportType.SEXUAL -> "Sexual Content and Profanity"
            ContentReportType.VIOLENCE -> "Violence"
            ContentReportType.RACISM -> "Racism"
            ContentReportType.OTHER -> "Other"
            ContentReportType.I_MISTAKE -> "I pressed that by mistake"
        }
    }
}
