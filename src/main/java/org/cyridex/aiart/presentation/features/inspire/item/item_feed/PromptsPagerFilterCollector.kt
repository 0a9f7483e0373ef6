package org.cyridex.aiart.presentation.features.inspire.item.item_feed

import G.I_2
import kotlinx.coroutines.flow.FlowCollector

/**
 * Drops positions at or beyond the pager count, so downstream lookups stay in range.
 */
class PromptsPagerFilterCollector(
    private val downstream: FlowCollector<Int>,
    private val pagerState: I_2,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Passes on only positions below the pager's count
        if (pagerState.j() >= 0 && value < pagerState.j()) {
            downstream.emit(value)
        }
    }
}
