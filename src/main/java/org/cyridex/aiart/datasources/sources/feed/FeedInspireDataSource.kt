/*
 * Supplies the inspire feed as a paged stream of domain items. It also looks up an item's position
 * by its preview path and sends likes to the server. The stream pairs a paging source from the
 * feed DAO with a remote mediator built from the same remote manager, database and preference and
 * date sources. Rows are turned into domain objects as each page is emitted.
 */
package org.cyridex.aiart.datasources.sources.feed

import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.cyridex.aiart.api.managers.IFeedRemoteManager
import org.cyridex.aiart.api.request.LikeImageRequest
import org.cyridex.aiart.database.AiArtDatabase
import org.cyridex.aiart.database.dao.FeedInspireDao
import org.cyridex.aiart.database.model.feed_inspire.FeedInspireDb
import org.cyridex.aiart.datasources.sources.IDateLocalDataSource
import org.cyridex.aiart.datasources.sources.remote.asResult
import org.cyridex.aiart.models.error.RemoteException
import org.cyridex.aiart.models.feed_inspire.FeedInspire

class FeedInspireDataSource(
    private val remoteManager: IFeedRemoteManager,
    private val database: AiArtDatabase,
    private val feedPrefsDataSource: IInspirePrefsDataSource,
    private val dateLocalDataSource: IDateLocalDataSource,
) : IFeedInspireDataSource {

    /**
     * Fetched once and shared by the paging source factory and the position lookup.
     */
    private val feedInspireDao: FeedInspireDao = database.feedInspireDao()

    /**
     * The row's number becomes the domain id, and the remaining fields are copied across by name.
     */
    private fun FeedInspireDb.toDomain(): FeedInspire =
        FeedInspire(
            id = number,
            previewPath = previewPath,
            prompt = prompt,
            originalPrompt = originalPrompt,
            negativePrompt = negativePrompt,
            originalNegativePrompt = originalNegativePrompt,
            serverStyleName = serverStyleName,
        )

    @OptIn(ExperimentalPagingApi::class)
    override fun getFeedInspireFlow(initialKey: Int): Flow<PagingData<FeedInspire>> {
        // Pages hold LIMIT (50) items and loading starts at initialKey. The factory lambda builds
        // a fresh DAO paging source each time paging asks for one.
        return Pager(
            config = PagingConfig(pageSize = IFeedInspireDataSource.LIMIT),
            initialKey = initialKey,
            remoteMediator = FeedInspireRemoteMediator(
                remoteManager = remoteManager,
                database = database,
                feedPrefsDataSource = feedPrefsDataSource,
                dateLocalDataSource = dateLocalDataSource
            ),
            pagingSourceFactory = { feedInspireDao.pagingSource() }
        ).flow.map { pagingData ->
            pagingData.map { it.toDomain() }
        }
    }

    override suspend fun getPositionByPath(path: String): Int =
        feedInspireDao.getPositionByPath(path)

    override suspend fun likeImageRemote(imageId: String): Result<Unit> {
        // The remote call's outcome is turned into a Kotlin Result before its error is inspected.
        val result = remoteManager.likeImage(request = LikeImageRequest(imageId)).asResult()
        // A RemoteException with a cause is replaced by that underlying cause
        val error = result.exceptionOrNull()
        val cause = error?.cause
        // A success, any other failure, or a RemoteException whose cause is null is returned
        // unchanged.
        return if (error is RemoteException && cause != null) Result.failure(cause) else result
    }
}
