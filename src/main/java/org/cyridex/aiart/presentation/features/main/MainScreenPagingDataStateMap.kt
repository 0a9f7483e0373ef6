/*
 * Nothing runs until collect is called; each collection starts a fresh collection of upstream and
 * forwards values in upstream order.
 */
package org.cyridex.aiart.presentation.features.main

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.cyridex.aiart.presentation.features.inspire.feed.FeedItemsContainer

// Maps each emitted container to its paging data.
class MainScreenPagingDataStateMap(
    private val upstream: Flow<FeedItemsContainer>,
) : Flow<PagingData<*>> {
    override suspend fun collect(collector: FlowCollector<PagingData<*>>) {
        upstream.collect {
            // Suspends upstream until the collector has handled each value.
            collector.emit(it.pagingData)
        }
    }
}
