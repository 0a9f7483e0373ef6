/*
 * Keeps a Room cache of inspiration feed items filled from the remote feed API for a paging
 * source, one page at a time. `initialize` decides whether the cache is stale from the stored
 * refresh date and the presence of a remote key row. On a refresh it stamps a new refresh date and
 * clears the stored download list. `load` then requests pages using that stored date as `toDate`,
 * working out the page number from a single remote key row. It writes the key and the items in one
 * transaction.
 */
package org.cyridex.aiart.datasources.sources.feed

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.paging.RemoteMediator.InitializeAction
import androidx.paging.RemoteMediator.MediatorResult
import androidx.room.withTransaction
import java.io.IOException
import org.cyridex.aiart.api.exception.ResponseHttpException
import org.cyridex.aiart.api.managers.IFeedRemoteManager
import org.cyridex.aiart.api.response.FeedInspireResponse
import org.cyridex.aiart.database.AiArtDatabase
import org.cyridex.aiart.database.model.feed_inspire.FeedInspireDb
import org.cyridex.aiart.database.model.feed_inspire.FeedInspireRemoteKeyDb
import org.cyridex.aiart.datasources.sources.IDateLocalDataSource
import org.cyridex.aiart.datasources.sources.remote.asResult
import org.cyridex.aiart.models.error.RemoteException

@OptIn(ExperimentalPagingApi::class)
class FeedInspireRemoteMediator(
    private val remoteManager: IFeedRemoteManager,
    private val database: AiArtDatabase,
    private val feedPrefsDataSource: IInspirePrefsDataSource,
    private val dateLocalDataSource: IDateLocalDataSource,
) : RemoteMediator<Int, FeedInspireDb>() {

    private val feedInspireDao = database.feedInspireDao()
    private val feedInspireRemoteKeyDao = database.feedInspireRemoteKeyDao()

    override suspend fun initialize(): InitializeAction {
        val currentDate = dateLocalDataSource.getCurrentDateAndTime().timeInMillis
        val remoteKeys = database.withTransaction {
            feedInspireRemoteKeyDao.remoteKey()
        }

        // The cache is stale when no date is stored, when 24 * 3_600_000 ms (24 hours) have
        // passed, or when no key row exists. For example, a date stored 23 hours ago with a key
        // row present skips the refresh.
        return if (feedPrefsDataSource.getRefreshDate() == null
            || currentDate - feedPrefsDataSource.getRefreshDate()!! >= 24 * 3_600_000
            || remoteKeys == null
        ) {
            // Cached data is stale so we force a full refresh
            feedPrefsDataSource.setRefreshDate(currentDate)
            // The download list is reset together with the new refresh date, so both start fresh
            // for the reloaded feed.
            feedPrefsDataSource.setFeedDownloadElements(listOf())
            InitializeAction.LAUNCH_INITIAL_REFRESH
        } else {
            // Need not to initialize, local data is fresh
            InitializeAction.SKIP_INITIAL_REFRESH
        }
    }

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, FeedInspireDb>,
    ): MediatorResult {
        return try {
            val loadKey = when (loadType) {
                LoadType.REFRESH -> 1
                // A refresh always restarts at page 1, and prepend never loads because pages only
                // grow forward from there.
                LoadType.PREPEND -> return MediatorResult.Success(endOfPaginationReached = true)
                LoadType.APPEND -> {
                    val remoteKey = database.withTransaction {
                        feedInspireRemoteKeyDao.remoteKey()
                    }
                    // A missing row or a null `nextPage` means the last page was already stored,
                    // so paging ends without a request.
                    remoteKey?.nextPage
                        ?: return MediatorResult.Success(endOfPaginationReached = true)
                }
            }

            // Each page request passes the same stored date until the next refresh stamps a new
            // one; a null here throws and becomes an `Error` result through the final catch.
            val updatedAt: Long = feedPrefsDataSource.getRefreshDate()!!
            val response = remoteManager.getInspired(
                toDate = updatedAt,
                limit = state.config.pageSize,
                page = loadKey,
            ).asResult().getOrThrow()

            database.withTransaction {
                // clear all tables in the database
                if (loadType == LoadType.REFRESH) {
                    // On a refresh, old keys and items are deleted in the same transaction as the
                    // new inserts, so the cache never shows up half cleared.
                    feedInspireRemoteKeyDao.delete()
                    feedInspireDao.delete()
                }

                // There is only one key row, and it is replaced on every page. Page 3 of 5 stores
                // 4, while page 5 of 5 stores null.
                feedInspireRemoteKeyDao.insertOrReplace(
                    FeedInspireRemoteKeyDb(
                        nextPage = response.currentPage.takeIf { it != response.totalPages }
                            ?.plus(1)
                    )
                )
                feedInspireDao.insertAll(
                    response.data.map { dto ->
                        dto.toDb()
                    }
                )
            }

            feedPrefsDataSource.setFeedTotalElementsCount(response.totalElements)

            // This reads the key written above; a null `nextPage` tells paging that the end has
            // been reached.
            val remoteKeys = feedInspireRemoteKeyDao.remoteKey()
            MediatorResult.Success(
                endOfPaginationReached = remoteKeys?.nextPage == null
            )
        } catch (e: IOException) {
            // Every failure is returned as an `Error` result instead of being thrown, so paging
            // can report it and retry.
            MediatorResult.Error(e)
        } catch (e: RemoteException) {
            MediatorResult.Error(e)
        } catch (e: ResponseHttpException) {
            MediatorResult.Error(e)
        } catch (e: Exception) {
            MediatorResult.Error(e)
        }
    }

    /**
     * A blank negative prompt is stored as null, while the original negative prompt is kept as
     * received.
     */
    private fun FeedInspireResponse.toDb() = FeedInspireDb(
        previewPath = this.preview,
        prompt = this.prompt,
        originalPrompt = this.originalPrompt,
        negativePrompt = this.negativePrompt?.takeIf { it.isNotBlank() }, // DB data without ""
        originalNegativePrompt = this.originalNegativePrompt,
        serverStyleName = this.style,
    )
}
