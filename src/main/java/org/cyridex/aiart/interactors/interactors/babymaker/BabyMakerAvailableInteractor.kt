/*
 * Derives whether the baby maker can be used now from two repository flows, the premium status and
 * the count of generations left without ads.
 */
package org.cyridex.aiart.interactors.interactors.babymaker

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import org.cyridex.aiart.models.Availability
import org.cyridex.aiart.repositories.api.IBabyMakerRepository
import org.cyridex.aiart.repositories.api.IPremiumRepository

internal class BabyMakerAvailableInteractor(
    babyMakerRepository: IBabyMakerRepository,
    premiumRepository: IPremiumRepository,
) : IBabyMakerAvailableInteractor {

    /**
     * combine emits again whenever either source changes. Premium wins over any count; otherwise a
     * count above 0 means no ads, and 0 or less means an ad is needed. distinctUntilChanged drops
     * a result equal to the one before.
     */
    override val availabilityFlow: Flow<Availability> = combine(
        premiumRepository.isPremiumFlow(),
        babyMakerRepository.noAdsGenerationsCountFlow(),
    ) { isPremium, noAdsGenerationsCount ->
        when {
            isPremium -> Availability.AvailableByPrem
            noAdsGenerationsCount > 0 -> Availability.AvailableWithoutAds(false)
            else -> Availability.AvailableWithAds(false)
        }
    }.distinctUntilChanged()

    /**
     * With isSpecialAvailable true, every value becomes AvailableWithoutAds(true), even for
     * premium users; with false, the plain flow passes through unchanged.
     */
    override fun availabilityFlow(isSpecialAvailable: Boolean): Flow<Availability> =
        availabilityFlow.map { if (isSpecialAvailable) Availability.AvailableWithoutAds(true) else it }
}
