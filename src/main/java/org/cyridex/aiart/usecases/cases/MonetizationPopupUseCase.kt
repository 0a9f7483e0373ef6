/*
 * Picks the popup to show after a generation: the session counter always advances, premium users
 * get NOTHING, and others get MONETIZATION_ALERT only on listed generation numbers.
 */
package org.cyridex.aiart.usecases.cases

import org.cyridex.aiart.repositories.api.IGenerationRepository
import org.cyridex.aiart.repositories.api.IPremiumRepository

class MonetizationPopupUseCase(
    private val generationRepository: IGenerationRepository,
    private val premiumRepository: IPremiumRepository,
) : IMonetizationPopupUseCase {

    /**
     * Counts this generation of the session; the remote config names the generation numbers at
     * which a non-premium user is offered to remove ads.
     */
    override suspend fun invoke(): IMonetizationPopupUseCase.NeedSomeShowed {
        // Counted before the premium check, so premium generations still advance it; with ints [3,
        // 6], the third call returns the alert.
        val generationNumber = generationRepository.incrementAndGetNumberGenerationBySession()
        if (premiumRepository.isPremium()) return IMonetizationPopupUseCase.NeedSomeShowed.NOTHING
        return if (generationNumber in generationRepository.getGenerationIndexForPopup().ints) {
            IMonetizationPopupUseCase.NeedSomeShowed.MONETIZATION_ALERT
        } else {
            IMonetizationPopupUseCase.NeedSomeShowed.NOTHING
        }
    }
}
