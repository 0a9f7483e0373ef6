/*
 * Declares the inspire feed: a paged Flow starting at initialKey, Flows of the total element count
 * and of download elements as Int values, and calls to set the refresh time, find a position by
 * path, like an image remotely and toggle showing the first featured item.
 */
package org.cyridex.aiart.repositories.api

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.models.feed_inspire.FeedInspire

interface IInspireRepository {
    fun getFeedInspireFlow(initialKey: Int): Flow<PagingData<FeedInspire>>
    val feedTotalElementsCountFlow: Flow<Int>

    val feedDownloadElements: Flow<List<Int>>

    suspend fun setFeedDownloadElements(downloadElements: List<Int>)

    suspend fun setRefreshDate(dateInMilli: Long)

    suspend fun getPositionByPath(path: String): Int

    suspend fun getFeedTotalElementsCount(): Int
    suspend fun likeImageRemote(imageId: String): Result<Unit>

    suspend fun isShowFirstFeatured(): Boolean
    suspend fun setShowFirstFeatured(isShow: Boolean)
}
