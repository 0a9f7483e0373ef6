/*
 * Defines the contract for the inspire feed: a paged item stream, a position lookup by path, and a
 * remote like that returns a Result.
 */
package org.cyridex.aiart.datasources.sources.feed

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.models.feed_inspire.FeedInspire

interface IFeedInspireDataSource {

    fun getFeedInspireFlow(initialKey: Int): Flow<PagingData<FeedInspire>>

    suspend fun getPositionByPath(path: String): Int

    suspend fun likeImageRemote(imageId: String): Result<Unit>

    companion object {
        // Used as the page size of the feed's pager.
        const val LIMIT = 50
    }
}
