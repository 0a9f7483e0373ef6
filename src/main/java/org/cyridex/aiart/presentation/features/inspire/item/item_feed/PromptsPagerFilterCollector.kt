/*
 * Reads the pager's page count again on each emit and forwards a position downstream only when it
 * is below that count.
 */
package org.cyridex.aiart.presentation.features.inspire.item.item_feed

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.flow.FlowCollector

class PromptsPagerFilterCollector(
    private val downstream: FlowCollector<Int>,
    private val pagerState: PagerState,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Passes on only positions below the pager's count
        if (pagerState.pageCount >= 0 && value < pagerState.pageCount) {
            // With 5 pages, position 4 is forwarded and 5 is dropped.
            downstream.emit(value)
        }
    }
}
