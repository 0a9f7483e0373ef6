/*
 * Zero-pads both values to at least two digits: 5 becomes "05", while 125 stays "125".
 */
package org.cyridex.aiart.usecases.cases.billing

class FormattedOfferTimeUseCase : IFormattedOfferTimeUseCase {

    override suspend operator fun invoke(minutes: Int, seconds: Int) = IFormattedOfferTimeUseCase.FormattedOfferTime(
        minutes = "%02d".format(minutes),
        seconds = "%02d".format(seconds),
    )
}
