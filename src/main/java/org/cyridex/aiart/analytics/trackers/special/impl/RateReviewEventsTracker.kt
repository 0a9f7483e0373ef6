/*
 * Sends rate-review poll answers to the injected ITrackerEvent. An answer is either a star count
 * alone, or a star count with an unhappiness reason and free text. Opening and closing the review
 * screen produce no event. The private toData maps each reason to a lowercase string and must
 * cover every enum constant to compile.
 */
package org.cyridex.aiart.analytics.trackers.special.impl

import org.cyridex.aiart.analytics.model.event.AvatarUnhappyReasonEvents
import org.cyridex.aiart.analytics.model.event.AvatarsPollEvents
import org.cyridex.aiart.analytics.trackers.ITrackerEvent
import org.cyridex.aiart.analytics.trackers.special.IRateReviewCustomEventsTracker
import org.cyridex.aiart.analytics.trackers.special.IRateReviewEventsTracker

class RateReviewEventsTracker(
    private val tracker: ITrackerEvent,
) : IRateReviewEventsTracker {

    /**
     * The body is empty, so callers can invoke this freely and nothing reaches the tracker.
     */
    override fun trackViewRateReview() {
        // Not tracked
    }

    override fun trackRateReviewClose() {
        // Not tracked
    }

    override fun trackCustomQuestionsRate(
        countStars: Int,
        reason: IRateReviewCustomEventsTracker.AvatarUnhappyReason,
        text: String,
    ) {
        tracker.trackEvent(
            event = AvatarUnhappyReasonEvents(
                countStars = countStars,
                reason = reason.toData(),
                text = text.ifEmpty { EMPTY_TEXT_VALUE },
            ),
        )
    }

    override fun trackCustomStarsRate(rate: Int) {
        // The rate is forwarded unchanged as the event's count, with no range check here.
        tracker.trackEvent(
            event = AvatarsPollEvents(count = rate),
        )
    }

    private fun IRateReviewCustomEventsTracker.AvatarUnhappyReason.toData() = when (this) {
        IRateReviewCustomEventsTracker.AvatarUnhappyReason.UNRECOGNIZABLE -> "unrecognizable"
        IRateReviewCustomEventsTracker.AvatarUnhappyReason.BAD_AVATARS -> "bad avatars"
        IRateReviewCustomEventsTracker.AvatarUnhappyReason.SKIN_COLOR -> "skin color"
        IRateReviewCustomEventsTracker.AvatarUnhappyReason.LOW_RESOLUTION -> "low resolution"
        IRateReviewCustomEventsTracker.AvatarUnhappyReason.OTHER -> "other"
    }

    companion object {
        /**
         * This placeholder is sent in place of empty review text.
         */
        const val EMPTY_TEXT_VALUE = "none"
    }
}
