/*
 * Stores the inspire feed's settings: the downloaded element ids, the total element count, the
 * first-featured flag, and the refresh time in milliseconds. Each has a suspend setter, and values
 * are read through a Flow or a suspend getter.
 */
package org.cyridex.aiart.datasources.sources.feed

import kotlinx.coroutines.flow.Flow

interface IInspirePrefsDataSource {

    val feedDownloadElements: Flow<List<Int>>
    suspend fun setFeedDownloadElements(downloadElements: List<Int>)

    val feedTotalElementsCountFlow: Flow<Int>
    suspend fun getFeedTotalElementsCount(): Int
    suspend fun setFeedTotalElementsCount(count: Int)

    suspend fun setShowFirstFeatured(isShow: Boolean)
    suspend fun isShowFirstFeatured(): Boolean

    suspend fun getRefreshDate(): Long?
    suspend fun setRefreshDate(dateInMilli: Long)
}
