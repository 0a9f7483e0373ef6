/*
 * Adapts a collector of PagingData<FeaturedPromptUi> so it can receive FeaturedPromptsContainer
 * values, passing on only each container's pagingData, in arrival order.
 */
package org.cyridex.aiart.presentation.features.inspire.item.item_feed

import androidx.paging.PagingData
import kotlinx.coroutines.flow.FlowCollector
import org.cyridex.aiart.presentation.features.inspire.item.FeaturedPromptUi
import org.cyridex.aiart.presentation.features.inspire.item.FeaturedPromptsContainer

class FeaturedPromptsMapCollector<T>(
        private val thisUnsafeFlow: FlowCollector<PagingData<FeaturedPromptUi>>,
) : FlowCollector<FeaturedPromptsContainer> {

    /**
     * Suspends until the wrapped collector accepts the paging data, so a slow downstream also
     * holds back the upstream emitter.
     */
    override suspend fun emit(value: FeaturedPromptsContainer) {
        this.thisUnsafeFlow.emit(value.pagingData)
    }
}
