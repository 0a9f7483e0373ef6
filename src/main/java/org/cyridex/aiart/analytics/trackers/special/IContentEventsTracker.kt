/*
 * Declares one analytics call that reports which kind of content was tapped and whether the tap
 * came from the main screen or a feature screen.
 */
package org.cyridex.aiart.analytics.trackers.special

interface IContentEventsTracker {

    fun trackContentClicked(contentType: ContentType, source: Source)

    enum class ContentType {
        AVATARS,
        VIDEOS,
        SELFIE,
        FEATURED_IMAGE,
        FEED_IMAGE
    }

    enum class Source {
        MAIN_SCREEN,
        FEATURE_SCREEN
    }
}
