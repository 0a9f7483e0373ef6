/*
 * Contract for free users' interstitial ads, their throttling deadline, and the flag for the one
 * special generation.
 */
package org.cyridex.aiart.interactors.interactors

/** Interstitial ads between generations for free users, and the one special generation they may get. */
interface IAdsInterstitialInteractor {

    fun doShowInterstitialAd()

    fun setAvailableOneSpecialGeneration(available: Boolean)

    /** A full-screen ad was just viewed: the next interstitial waits out the throttling time again. */
    fun doUpdateNextDeadLineTime()
}
