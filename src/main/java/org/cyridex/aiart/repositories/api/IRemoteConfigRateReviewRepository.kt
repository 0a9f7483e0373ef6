package org.cyridex.aiart.repositories.api

/** Remote config switches for each rate-review trigger. */
interface IRemoteConfigRateReviewRepository {
    val rateSaveAvailable: Boolean
    val rateSecondSessionAvailable: Boolean
    val rateBackToGenerateAvailable: Boolean
}
