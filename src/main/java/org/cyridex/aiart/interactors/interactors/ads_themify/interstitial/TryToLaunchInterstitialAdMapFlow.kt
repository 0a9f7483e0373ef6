/*
 * Flow adapter for the throttle mapping: collecting it collects the last-displayed-time upstream
 * through a TryToLaunchInterstitialAdMapCollector bound to the given AdsInterstitialImpl.
 */
package org.cyridex.aiart.interactors.interactors.ads_themify.interstitial

import Ua.InterstitialAdLastDisplayedTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TryToLaunchInterstitialAdMapFlow(
    private val upstream: Flow<InterstitialAdLastDisplayedTime>,
    private val impl: AdsInterstitialImpl,
) : Flow<AdsInterstitial.WatchState> {

    override suspend fun collect(collector: FlowCollector<AdsInterstitial.WatchState>) {
        upstream.collect(TryToLaunchInterstitialAdMapCollector(collector, impl))
    }
}
