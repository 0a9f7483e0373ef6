package org.cyridex.aiart.interactors.interactors

/**
 * Interstitials between screens for free users, at most one per throttling window.
 */
interface IAdsInterstitialInteractor {

    suspend fun doShowInterstitialAd()

    /** Starts the window in which no interstitial is shown, e.g. after any ad was viewed. */
    fun doUpdateNextDeadLineTime()

    suspend fun setAvailableOneSpecialGeneration(isAvailable: Boolean)
}
