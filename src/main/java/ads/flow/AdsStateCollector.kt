/*
 * Feeds the ad unit's state stream, through a transforming wrapper, into a forwarder that hands
 * each state to the manager.
 */
package ads.flow

import adunit.AdUnit
import adunit.MaxAdUnit
import app.flow.TransformingFlow
import collectors.AdStateForwarder

class AdsStateCollector(
    private val source: AdUnit,
    private val owner: AdManager,
) {

    suspend fun collect() {
        val transformedState = TransformingFlow((source as MaxAdUnit).stateSource.states(), 9)
        transformedState.collect(AdStateForwarder(owner, 8))
    }
}
