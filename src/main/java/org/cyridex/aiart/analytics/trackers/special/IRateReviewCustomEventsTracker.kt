/*
 * Declares analytics calls for the in-app rating: the stars given and, in the follow-up questions,
 * the stars, a reason and free text.
 */
package org.cyridex.aiart.analytics.trackers.special

interface IRateReviewCustomEventsTracker {

    /**
     * rate is a plain Int, and this interface enforces no range on it.
     */
    fun trackCustomStarsRate(rate: Int)
    fun trackCustomQuestionsRate(countStars: Int, reason: AvatarUnhappyReason, text: String)

    enum class AvatarUnhappyReason {
        UNRECOGNIZABLE,
        BAD_AVATARS,
        SKIN_COLOR,
        LOW_RESOLUTION,
        OTHER,
    }
}
