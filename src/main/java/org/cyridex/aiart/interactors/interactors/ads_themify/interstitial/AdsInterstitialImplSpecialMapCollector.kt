/*
 * Maps each upstream outcome to an ad-viewed state the same way AdOutcomeMapCollector does:
 * OutcomeEmpty becomes AdNotViewed and an OutcomeValue becomes AdViewedAt holding its value.
 */
package org.cyridex.aiart.interactors.interactors.ads_themify.interstitial

import adviewed.AdNotViewed
import adviewed.AdViewedAt
import adviewed.AdViewedState
import kotlinx.coroutines.flow.FlowCollector
import outcome.Outcome
import outcome.OutcomeEmpty
import outcome.OutcomeValue

class AdsInterstitialImplSpecialMapCollector<T>(
    private val collector: FlowCollector<AdViewedState>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(
            value = when (val adOutcome = value as Outcome) {
                OutcomeEmpty -> AdNotViewed
                is OutcomeValue -> AdViewedAt(adOutcome.value)
            }
        )
    }
}
