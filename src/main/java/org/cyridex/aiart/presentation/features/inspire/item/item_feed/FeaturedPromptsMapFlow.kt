/*
 * Presents a Flow<FeaturedPromptsContainer> as a Flow<PagingData<FeaturedPromptUi>> by unwrapping
 * each container's pagingData as it is collected.
 */
package org.cyridex.aiart.presentation.features.inspire.item.item_feed

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.cyridex.aiart.presentation.features.inspire.item.FeaturedPromptUi
import org.cyridex.aiart.presentation.features.inspire.item.FeaturedPromptsContainer

class FeaturedPromptsMapFlow(
        private val thisUnsafeTransform: Flow<FeaturedPromptsContainer>,
) : Flow<PagingData<FeaturedPromptUi>> {

    /**
     * Every collect call collects the wrapped flow again through a new
     * FeaturedPromptsMapCollector, so the upstream runs once per collector and its completion or
     * exceptions reach the caller unchanged.
     */
    override suspend fun collect(collector: FlowCollector<PagingData<FeaturedPromptUi>>) {
        this.thisUnsafeTransform.collect(FeaturedPromptsMapCollector<FeaturedPromptsContainer>(collector))
    }
}
