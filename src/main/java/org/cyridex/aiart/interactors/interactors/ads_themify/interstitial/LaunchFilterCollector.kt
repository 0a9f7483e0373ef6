/*
 * Forwards downstream only values that are AdsInterstitial.WatchState.Launch instances, still
 * typed as T, and drops every other value.
 */
package org.cyridex.aiart.interactors.interactors.ads_themify.interstitial

import kotlinx.coroutines.flow.FlowCollector

class LaunchFilterCollector<T>(
    private val downstream: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is AdsInterstitial.WatchState.Launch) {
            downstream.emit(value)
        }
    }
}
