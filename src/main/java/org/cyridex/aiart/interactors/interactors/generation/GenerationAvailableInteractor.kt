/*
 * Works out whether a generation may run, and on what terms, from premium status and the free and
 * no-ads generation counters. The three repository flows are combined, so a change in any of them
 * re-runs a priority chain. Repeated equal results are dropped. A second method replaces every
 * result when special generation is available.
 */
package org.cyridex.aiart.interactors.interactors.generation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import org.cyridex.aiart.models.Availability
import org.cyridex.aiart.repositories.api.IGenerationRepository
import org.cyridex.aiart.repositories.api.IPremiumRepository
import org.cyridex.aiart.repositories.api.ISpecialGenerationRepository

class GenerationAvailableInteractor(
    generationRepository: IGenerationRepository,
    specialGenerationRepository: ISpecialGenerationRepository,
    premiumRepository: IPremiumRepository,
) : IGenerationAvailableInteractor {

    /**
     * Order of checks: premium, then free count, then no-ads count, then the special check.
     * Example: not premium, free 0 and no-ads 2 gives AvailableWithoutAds(false).
     */
    override val availabilityFlow: Flow<Availability> = combine(
        premiumRepository.isPremiumFlow(),
        generationRepository.freeGenerationCountFlow(),
        generationRepository.noAdsGenerationsCountFlow(),
    ) { isPremium, freeGenerationCount, noAdsGenerationsCount ->

        when {
            isPremium -> Availability.AvailableByPrem
            freeGenerationCount > 0 -> Availability.AvailableWithoutAds(true)
            noAdsGenerationsCount > 0 -> Availability.AvailableWithoutAds(false)
            else -> when {
                // This is a direct call, not a flow input. A change here alone causes no emission;
                // it is only read when one of the three flows emits.
                specialGenerationRepository.isAvailableOneSpecialGeneration() ->
                    Availability.AvailableWithOneSpecialGeneration

                else -> Availability.AvailableWithAds(false)
            }
        }
    }.distinctUntilChanged()

    /**
     * With isSpecialAvailable set to true, every emission becomes AvailableWithoutAds(true), even
     * for premium users. The mapped flow is not deduplicated again.
     */
    override fun availabilityFlow(isSpecialAvailable: Boolean): Flow<Availability> {
        return availabilityFlow.map { availability ->
            if (isSpecialAvailable) {
                Availability.AvailableWithoutAds(true)
            } else {
                availability
            }
        }
    }
}
