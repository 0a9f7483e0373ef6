/*
 * Wraps the feed's paging data, which defaults to an empty stream.
 */
package org.cyridex.aiart.presentation.features.inspire.feed

import androidx.paging.PagingData

data class FeedItemsContainer(
    val pagingData: PagingData<FeedItemUi> = PagingData.empty(),
)
