/*
 * Logs a launch watch state through log, using its string form.
 */
package org.cyridex.aiart.interactors.interactors.ads_themify.interstitial

class WatchStateLogger {

    suspend operator fun invoke(launch: AdsInterstitial.WatchState.Launch) {
        log("watch state -> $launch")
    }
}
