/*
 * Logs any watch state, not only launches, as the state after the throttling-time check.
 */
package org.cyridex.aiart.interactors.interactors.ads_themify.interstitial

class WatchStateThrottleLogger {

    suspend operator fun invoke(state: AdsInterstitial.WatchState) {
        log("interstitial state after checking throttling time -> $state")
    }
}
