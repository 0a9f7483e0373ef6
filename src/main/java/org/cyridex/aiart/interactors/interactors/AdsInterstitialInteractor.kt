package org.cyridex.aiart.interactors.interactors

import org.cyridex.aiart.interactors.interactors.ads_themify.AdsThemifyInteractor
import org.cyridex.aiart.interactors.interactors.ads_themify.interstitial.AdsInterstitial
import org.cyridex.aiart.repositories.api.IPremiumRepository
import org.cyridex.aiart.repositories.api.ISpecialGenerationRepository

class AdsInterstitialInteractor(
    private val adsThemifyInteractor: AdsThemifyInteractor,
    private val premiumRepository: IPremiumRepository,
    private val specialGenerationRepository: ISpecialGenerationRepository,
) : IAdsInterstitialInteractor {

    @Volatile
    private var nextDeadLineTime = 0L

    override suspend fun doShowInterstitialAd() {
        if (premiumRepository.isPremium() || System.currentTimeMillis() < nextDeadLineTime) return
        if (adsThemifyInteractor.showInterstitialAdsByTrigger(AdsInterstitial.ShowTrigger.ImageGeneration)) {
            doUpdateNextDeadLineTime()
        }
    }

    override fun doUpdateNextDeadLineTime() {
        nextDeadLineTime = System.currentTimeMillis() + THROTTLING_TIME_MS
    }

    override suspend fun setAvailableOneSpecialGeneration(isAvailable: Boolean) {
        specialGenerationRepository.setAvailableOneSpecialGeneration(isAvailable)
    }

    private companion object {
        const val THROTTLING_TIME_MS = 120_000L
    }
}
