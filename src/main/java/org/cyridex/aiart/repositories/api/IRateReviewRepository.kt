/*
 * Declares suspend get and set pairs recording whether each rate-us prompt was shown, one pair per
 * trigger: second session, back to generation, share and save.
 */
package org.cyridex.aiart.repositories.api

interface IRateReviewRepository {
    suspend fun isRateUsForSecondSessionShowed(): Boolean
    suspend fun isRateUsForBackToGenerationShowed(): Boolean
    suspend fun isRateUsForShareShowed(): Boolean
    suspend fun isRateUsForSaveShowed(): Boolean
    suspend fun setCustomRateReviewHasShown()
    suspend fun setRateUsForSecondSessionShowed(showed: Boolean)
    suspend fun setRateUsForBackToGenerationShowed(showed: Boolean)
    suspend fun setRateUsForShareShowed(showed: Boolean)
    suspend fun setRateUsForSaveShowed(showed: Boolean)
    /**
     * This call is not suspending and returns nothing; it reports closing and showing through the
     * two callbacks instead.
     */
    fun launchSystemRateReview(
        onSystemRateReviewClosed: () -> Unit,
        onSystemRateReviewShown: () -> Unit
    )
}
