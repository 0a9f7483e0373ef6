/*
 * Adds view and close tracking on top of the IRateReviewCustomEventsTracker methods.
 */
package org.cyridex.aiart.analytics.trackers.special

interface IRateReviewEventsTracker : IRateReviewCustomEventsTracker {

    fun trackViewRateReview()

    fun trackRateReviewClose()
}
