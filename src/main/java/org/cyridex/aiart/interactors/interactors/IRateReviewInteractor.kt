/*
 * Init, plus attempts to show the rate-review prompt after specific user actions.
 */
package org.cyridex.aiart.interactors.interactors

interface IRateReviewInteractor {

    fun init()

    fun tryShowRateReviewBackToGenerate()

    fun tryShowRateReviewForSave()

    fun tryShowRateReviewForShare()

    fun tryShowRateReviewSecondSession()
}
