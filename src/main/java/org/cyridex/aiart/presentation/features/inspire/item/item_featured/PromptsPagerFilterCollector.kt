package org.cyridex.aiart.presentation.features.inspire.item.item_featured

import androidx.compose.foundation.pager.PagerState

import kotlinx.coroutines.flow.FlowCollector

/**
 * Drops values at or past j(), and every value while j() is zero or less.
 */
class PromptsPagerFilterCollector<T>(
    private val unsafeFlow: FlowCollector<T>,
    private val pagerState: PagerState,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Forwards the value only while j() is positive and the value is below it
        if (pagerState.pageCount > 0 &&
            (value as Int) < pagerState.pageCount
        ) {
            // The cast to Int throws if the flow does not carry Int values.
            unsafeFlow.emit(value)
        }
    }
}
