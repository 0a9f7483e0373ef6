/*
 * Read-only flags; the module binds them to the same object as IRemoteConfigRepository.
 */
package org.cyridex.aiart.repositories.api

/**
 * Remote switches for each moment the rate-review prompt may be shown.
 */
interface IRemoteConfigRateReviewRepository {
    val rateSaveAvailable: Boolean
    val rateSecondSessionAvailable: Boolean
    val rateBackToGenerateAvailable: Boolean
}
