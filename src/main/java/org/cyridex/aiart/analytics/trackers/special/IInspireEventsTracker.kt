/*
 * Declares analytics calls for the inspiration feed: downloads, previews, prompt copying and
 * reuse. Each picture is identified by category and picture id, and InspireType tells feed content
 * from featured content.
 */
package org.cyridex.aiart.analytics.trackers.special

interface IInspireEventsTracker {

    fun trackFeedEveryDownloaded()
    fun trackOpenPreview(categoryId: String, pictureId: String)
    fun trackPromptCopyClicked(categoryId: String, pictureId: String)
    fun trackTryThisPromptClicked(categoryId: String, pictureId: String, source: InspireType)
    fun trackControlTappedEvent(control: InspireType)

    enum class InspireType {
        FEED,
        FEATURED
    }
}
