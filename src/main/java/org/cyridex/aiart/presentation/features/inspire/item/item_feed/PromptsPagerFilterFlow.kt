/*
 * Filters upstream pager positions: each collect call wraps the caller's collector in a new
 * PromptsPagerFilterCollector bound to this pager state, so only in-range positions arrive.
 */
package org.cyridex.aiart.presentation.features.inspire.item.item_feed

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PromptsPagerFilterFlow(
    private val upstream: Flow<Int>,
    private val pagerState: PagerState,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(PromptsPagerFilterCollector(collector, pagerState))
    }
}
