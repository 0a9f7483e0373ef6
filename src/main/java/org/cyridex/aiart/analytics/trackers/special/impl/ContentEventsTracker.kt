/*
 * Reports a tap on a content item as one event, turning the content type into its feature string
 * and the screen into its source string.
 */
package org.cyridex.aiart.analytics.trackers.special.impl

import org.cyridex.aiart.analytics.model.event.ContentClickedEvent
import org.cyridex.aiart.analytics.trackers.ITrackerEvent
import org.cyridex.aiart.analytics.trackers.special.IContentEventsTracker
import org.cyridex.aiart.analytics.trackers.special.IContentEventsTracker.ContentType
import org.cyridex.aiart.analytics.trackers.special.IContentEventsTracker.Source

class ContentEventsTracker(
    private val tracker: ITrackerEvent,
) : IContentEventsTracker {

    override fun trackContentClicked(
        contentType: ContentType,
        source: Source
    ) {
        tracker.trackEvent(
            ContentClickedEvent(
                feature = contentType.toData(),
                source = source.toData()
            )
        )
    }

    /**
     * The feature string is not always the constant name: VIDEOS is sent as "vid2vid" and SELFIE
     * as "ai_selfie". A new constant needs a branch here to compile.
     */
    private fun ContentType.toData() = when(this) {
        ContentType.AVATARS -> "avatars"
        ContentType.VIDEOS -> "vid2vid"
        ContentType.SELFIE -> "ai_selfie"
        ContentType.FEATURED_IMAGE -> "featured_image"
        ContentType.FEED_IMAGE -> "feed_image"
    }

    private fun Source.toData() = when(this) {
        Source.MAIN_SCREEN -> "main_screen"
        Source.FEATURE_SCREEN -> "feature_screen"
    }
}
