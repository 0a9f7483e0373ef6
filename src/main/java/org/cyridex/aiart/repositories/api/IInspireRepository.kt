package org.cyridex.aiart.repositories.api

import kotlinx.coroutines.flow.Flow

/**
 * The star projection hides the paging element type from this interface.
 */
interface IInspireRepository {
    /**
     * initialKey sets the first page or position to load.
     */
    fun getFeedInspireFlow(initialKey: Int): Flow<*>
    fun getFeedTotalElementsCountFlow(): Flow<Int>

    fun getFeedDownloadElements(): Flow<List<Int>>

    suspend fun setFeedDownloadElements(downloadElements: List<Int>)

    /**
     * The value is epoch milliseconds.
     */
    suspend fun setRefreshDate(dateInMilli: Long)

    suspend fun getPositionByPath(path: String): Int

    suspend fun getFeedTotalElementsCount(): Int
    /**
     * Returns a failed Result rather than throwing when the like cannot be sent.
     */
    suspend fun likeImageRemote(imageId: String): Result<Unit>

    suspend fun isShowFirstFeatured(): Boolean
    suspend fun setShowFirstFeatured(isShow: Boolean)
}
