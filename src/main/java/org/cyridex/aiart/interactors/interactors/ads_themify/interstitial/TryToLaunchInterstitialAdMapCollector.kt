/*
 * Maps each upstream value to a WatchState by running the throttle check of AdsInterstitialImpl. A
 * value that passes becomes Launch with Watch; any other becomes Skip. Each value must be an
 * InterstitialAdLastDisplayedTime, or the cast throws.
 */
package org.cyridex.aiart.interactors.interactors.ads_themify.interstitial

import Ua.InterstitialAdLastDisplayedTime
import kotlinx.coroutines.flow.FlowCollector

class TryToLaunchInterstitialAdMapCollector<T>(
    private val collector: FlowCollector<AdsInterstitial.WatchState>,
    private val impl: AdsInterstitialImpl,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val watchState = value.let {
            impl.canStartAdConsideringThrottlingTime(
                InterstitialAdLastDisplayedTime((value as InterstitialAdLastDisplayedTime).timestamp)
            )
        }.let {
            if (it) {
                AdsInterstitial.WatchState.Launch(AdsInterstitial.WatchType.Watch)
            } else {
                AdsInterstitial.WatchState.Skip
            }
        }
        collector.emit(watchState)
    }
}
