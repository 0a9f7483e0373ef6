/*
 * Handles each ad-viewed event by recording its time in a debug holder and in the ads repository,
 * then reporting success for a pending trigger once.
 */
package org.cyridex.aiart.interactors.interactors.ads_themify.interstitial

import adviewed.AdViewedAt
import kotlinx.coroutines.flow.FlowCollector

internal class AdViewedCollector(
    private val impl: AdsInterstitialImpl,
) : FlowCollector<AdViewedAt> {
    override suspend fun emit(value: AdViewedAt) {
        log("interstitial ad has been viewed at -> ${value.viewedAt}")

        impl.adsForDebug.updateLastInterstitialAdsViewed(value)
        impl.adsRepository.updateInterstitialAdLastDisplayedTime(value.viewedAt)

        // Read once into a local because triggerToStart is a mutable property of impl, so the null
        // check can smart-cast only on the local.
        val trigger = impl.triggerToStart
        if (trigger != null) {
            log("trigger to success -> ${impl.triggerToStart}")
            impl.analyticsRepository.trackInterstitialAdSuccess(trigger)

            // Clearing the trigger after tracking means later views report no success until impl
            // sets a new trigger.
            impl.triggerToStart = null
        }
    }
}
