/*
 * Contract for showing the system review prompt and reporting when it appears and closes.
 */
package org.cyridex.aiart.repositories.managers

interface IRateUsRepositoryManager {

    fun launchSystemRateReview(
        onSystemRateReviewShown: () -> Unit,
        onSystemRateReviewClosed: () -> Unit,
    )
}
