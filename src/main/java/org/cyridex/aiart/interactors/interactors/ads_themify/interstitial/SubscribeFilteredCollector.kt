/*
 * Checks each value against AppState.DESTROYED by equality, so any type T is accepted; values of
 * other types or states never reach downstream.
 */
package org.cyridex.aiart.interactors.interactors.ads_themify.interstitial

import kotlinx.coroutines.flow.FlowCollector
import org.cyridex.aiart.models.AppState

/** Passes on only the [AppState.DESTROYED] state. */
class SubscribeFilteredCollector<T>(
    private val downstream: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value == AppState.DESTROYED) {
            downstream.emit(value)
        }
    }
}
