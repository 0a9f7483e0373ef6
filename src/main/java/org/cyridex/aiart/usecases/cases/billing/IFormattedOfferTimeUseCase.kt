/*
 * Contract that turns minute and second counts into separate string fields for an offer time.
 */
package org.cyridex.aiart.usecases.cases.billing

interface IFormattedOfferTimeUseCase {
    suspend operator fun invoke(minutes: Int, seconds: Int): FormattedOfferTime

    data class FormattedOfferTime(
        val minutes: String,
        val seconds: String,
    )
}
