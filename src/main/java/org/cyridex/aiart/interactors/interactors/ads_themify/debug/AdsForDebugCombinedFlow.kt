/*
 * Merges eight upstream flows into one stream of revenue snapshots. The flows arrive as an untyped
 * array, so their order is the contract: index 0 is the revenue sum, 1 the impression list, and 2
 * to 7 the flags for the 0.25, 0.50, 0.75, 1, 2 and 5 thresholds. Each collect starts its own
 * combine over the array.
 */
package org.cyridex.aiart.interactors.interactors.ads_themify.debug

import ads.AdImpression
import ads.AdRevenueSum
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combineTransform

internal class AdsForDebugCombinedFlow(
    private val flows: Array<Flow<Any>>
) : Flow<AdsForDebug.AdsImpressionRevenue> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<AdsForDebug.AdsImpressionRevenue>) {
        // No snapshot is emitted until every flow has produced a value; after that, a new value
        // from any one flow emits a snapshot built from the latest values of all eight.
        combineTransform<Any, AdsForDebug.AdsImpressionRevenue>(
            *flows,
            transform = { values ->
                val totalSum = values[0] as AdRevenueSum
                val impressions = values[1] as List<AdImpression>
                val isRevenue025Sent = values[2] as Boolean
                val isRevenue050Sent = values[3] as Boolean
                val isRevenue075Sent = values[4] as Boolean
                val isRevenue1Sent = values[5] as Boolean
                val isRevenue2Sent = values[6] as Boolean
                val isRevenue5Sent = values[7] as Boolean

                emit(
                    value = AdsForDebug.AdsImpressionRevenue(
                        totalSum = AdsForDebug.AdsImpressionRevenue.Sum(totalSum.value),
                        isRevenue025Sent = AdsForDebug.AdsImpressionRevenue.IsRevenueSent(isRevenue025Sent),
                        isRevenue050Sent = AdsForDebug.AdsImpressionRevenue.IsRevenueSent(isRevenue050Sent),
                        isRevenue075Sent = AdsForDebug.AdsImpressionRevenue.IsRevenueSent(isRevenue075Sent),
                        isRevenue1Sent = AdsForDebug.AdsImpressionRevenue.IsRevenueSent(isRevenue1Sent),
                        isRevenue2Sent = AdsForDebug.AdsImpressionRevenue.IsRevenueSent(isRevenue2Sent),
                        isRevenue5Sent = AdsForDebug.AdsImpressionRevenue.IsRevenueSent(isRevenue5Sent),
                        revenues = impressions,
                    )
                )
            },
        ).collect(collector)
    }

}
