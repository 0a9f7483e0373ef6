/*
 * Converts each upstream outcome into an ad-viewed state and passes it straight on to the wrapped
 * collector, emitting once for each input value.
 */
package org.cyridex.aiart.interactors.interactors.ads_themify.interstitial

import adviewed.AdNotViewed
import adviewed.AdViewedAt
import adviewed.AdViewedState
import kotlinx.coroutines.flow.FlowCollector
import outcome.Outcome
import outcome.OutcomeEmpty
import outcome.OutcomeValue

class AdOutcomeMapCollector<T>(
    private val collector: FlowCollector<AdViewedState>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(
            value = when (val ad = value as Outcome) {
                OutcomeEmpty -> AdNotViewed
                is OutcomeValue -> AdViewedAt(ad.value)
            }
        )
    }
}
