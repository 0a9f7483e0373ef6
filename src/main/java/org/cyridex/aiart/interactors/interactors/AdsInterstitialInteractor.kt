/*
 * Limits interstitial ads on image generation. Each request is launched on the IO scope, ends
 * early for premium users or while the deadline is still ahead, and moves the deadline 120 s
 * forward only when an ad was actually shown. The special-generation flag is also written to its
 * repository in the background.
 */
package org.cyridex.aiart.interactors.interactors

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import org.cyridex.aiart.interactors.interactors.ads_themify.AdsThemifyInteractor
import org.cyridex.aiart.interactors.interactors.ads_themify.interstitial.AdsInterstitial
import org.cyridex.aiart.interactors.providers.IScopesInteractorsProvider
import org.cyridex.aiart.repositories.api.IPremiumRepository
import org.cyridex.aiart.repositories.api.ISpecialGenerationRepository

internal class AdsInterstitialInteractor(
    private val scopesProvider: IScopesInteractorsProvider,
    private val adsThemifyInteractor: AdsThemifyInteractor,
    private val premiumRepository: IPremiumRepository,
    private val specialGenerationRepository: ISpecialGenerationRepository,
) : IAdsInterstitialInteractor {

    /**
     * Marked volatile so a deadline written by one IO thread is seen by a later launch running on
     * another thread. Zero means no deadline, so the first request is never held back.
     */
    @Volatile
    private var nextDeadLineTimeMillis = 0L

    /** Premium users see none; others at most one per throttling time. */
    override fun doShowInterstitialAd() {
        scopesProvider.io.launch {
            if (premiumRepository.isPremium()) return@launch
            // For example, an ad shown at 1,000,000 ms sets the deadline to 1,120,000 ms. A
            // request at 1,060,000 ms is dropped, and one at 1,120,000 ms goes ahead.
            if (System.currentTimeMillis() < nextDeadLineTimeMillis) return@launch
            if (adsThemifyInteractor.showInterstitialAdsByTrigger(AdsInterstitial.ShowTrigger.ImageGeneration)) {
                // The deadline moves only after a successful show, so a failed or skipped ad
                // leaves the next request free to try again.
                doUpdateNextDeadLineTime()
            }
        }
    }

    override fun setAvailableOneSpecialGeneration(available: Boolean) {
        scopesProvider.io.launch {
            specialGenerationRepository.setAvailableOneSpecialGeneration(available)
        }
    }

    /**
     * Public, so a caller can also start the 120 s window after an ad shown elsewhere; each call
     * measures the window from now.
     */
    override fun doUpdateNextDeadLineTime() {
        nextDeadLineTimeMillis = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(THROTTLING_TIME_SECONDS)
    }

    private companion object {
        const val THROTTLING_TIME_SECONDS = 120L
    }
}
