/*
 * Passes on only values that are AdViewedAt instances and drops every other value without emitting
 * anything.
 */
package org.cyridex.aiart.interactors.interactors.ads_themify.interstitial

import adviewed.AdViewedAt
import kotlinx.coroutines.flow.FlowCollector

class AdViewedFilterCollector<T>(
    private val collector: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is AdViewedAt) {
            collector.emit(value)
        }
    }
}
