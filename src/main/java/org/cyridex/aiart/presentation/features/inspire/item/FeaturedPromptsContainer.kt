/*
 * Wraps paged featured prompts, defaulting to empty paging data so a container can be built before
 * any page arrives.
 */
package org.cyridex.aiart.presentation.features.inspire.item

import androidx.paging.PagingData

data class FeaturedPromptsContainer(
    val pagingData: PagingData<FeaturedPromptUi> =
        PagingData.empty<FeaturedPromptUi>(),
)
