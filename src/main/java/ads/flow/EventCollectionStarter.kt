package ads.flow

import adunit.AdUnit
import adunit.MaxAdUnit
import flow.AdImpressionFlow

/**
 * Collects the ad unit's event flow into an [AdEventCollector].
 */
class EventCollectionStarter(
    private val source: AdUnit,
    private val owner: AdManager
) {
    suspend fun start() {
        val impressionFlow: AdImpressionFlow = (source as MaxAdUnit).events
        val eventCollector = AdEventCollector(source, owner)
        // Suspends for as long as the upstream emits; cancelling the job started by AdManager
        // stops forwarding.
        impressionFlow.upstream.collect(eventCollector)
    }
}
