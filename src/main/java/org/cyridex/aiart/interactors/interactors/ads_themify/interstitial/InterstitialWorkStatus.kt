/*
 * Two-state switch for interstitial showing; isWorking is true only for Enable, and tryToShow
 * checks it first.
 */
package org.cyridex.aiart.interactors.interactors.ads_themify.interstitial

private sealed interface InterstitialWorkStatus {
    data object Disable : InterstitialWorkStatus
    data object Enable : InterstitialWorkStatus

    fun isWorking(): Boolean {
        return this is Enable
    }
}
