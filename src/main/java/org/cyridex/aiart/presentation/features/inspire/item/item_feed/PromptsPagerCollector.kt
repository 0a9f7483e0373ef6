/*
 * Forwards each emitted pager position, together with the prompt loaded at that position, to the
 * position-update callback.
 */
package org.cyridex.aiart.presentation.features.inspire.item.item_feed

import androidx.paging.compose.LazyPagingItems
import kotlinx.coroutines.flow.FlowCollector
import org.cyridex.aiart.presentation.features.inspire.item.FeaturedPromptUi

private class PromptsPagerCollector(
    private val onUpdatePosition: (Int, FeaturedPromptUi) -> Unit,
    private val pagingPrompts: LazyPagingItems<FeaturedPromptUi>,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Indexing the paging items also reports this position as accessed, and !! throws if the
        // item at it is null.
        onUpdatePosition(value, pagingPrompts[value]!!)
    }
}
