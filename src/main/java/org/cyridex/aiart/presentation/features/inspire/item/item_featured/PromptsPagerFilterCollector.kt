package org.cyridex.aiart.presentation.features.inspire.item.item_featured

import G.I_2

import Y9.i_2

/**
 * Drops values at or past j(), and every value while j() is zero or less.
 */
class PromptsPagerFilterCollector<T>(
    private val unsafeFlow: i_2<T>,
    private val pagerState: I_2,
) : i_2<T> {
    override suspend fun emit(value: T) {
        // Forwards the value only while j() is positive and the value is below it
        if (pagerState.j() > 0 &&
            (value as Int) < pagerState.j()
        ) {
            // The cast to Int throws if the flow does not carry Int values.
            unsafeFlow.emit(value)
        }
    }
}
