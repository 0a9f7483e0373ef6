/*
 * Wraps an upstream flow so that collecting it sends every value through
 * PromptsPagerFilterCollector, which passes on only values below the pager's page count at the
 * moment each arrives.
 */
package org.cyridex.aiart.presentation.features.inspire.item.item_featured

import androidx.compose.foundation.pager.PagerState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PromptsPagerFilter<T>(
    private val upstream: Flow<T>,
    private val pagerState: PagerState,
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect(PromptsPagerFilterCollector(collector, pagerState))
    }
}
