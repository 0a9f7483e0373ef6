/*
 * Implements IInspireRepository by pure delegation and holds no state of its own. Feed paging,
 * position lookup by path and remote likes go to the feed data source. The total element count,
 * the download element list, the refresh date and the show-first-featured flag are read from or
 * written to the prefs data source.
 */
package org.cyridex.aiart.repositories.impl

import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.datasources.sources.feed.IFeedInspireDataSource
import org.cyridex.aiart.datasources.sources.feed.IInspirePrefsDataSource
import org.cyridex.aiart.repositories.api.IInspireRepository

class InspireRepositoryImpl(
    private val feedInspireDataSource: IFeedInspireDataSource,
    private val feedPrefsDataSource: IInspirePrefsDataSource,
) : IInspireRepository {

    /**
     * Both flows are read from the prefs source once, at construction, so every collector gets
     * that source's flow objects rather than new ones on each access.
     */
    override val feedTotalElementsCountFlow: Flow<Int> =
        feedPrefsDataSource.feedTotalElementsCountFlow

    override val feedDownloadElements: Flow<List<Int>> =
        feedPrefsDataSource.feedDownloadElements

    override fun getFeedInspireFlow(initialKey: Int) =
        feedInspireDataSource.getFeedInspireFlow(initialKey)

    override suspend fun getFeedTotalElementsCount(): Int =
        feedPrefsDataSource.getFeedTotalElementsCount()

    override suspend fun getPositionByPath(path: String): Int =
        feedInspireDataSource.getPositionByPath(path)

    override suspend fun isShowFirstFeatured(): Boolean =
        feedPrefsDataSource.isShowFirstFeatured()

    override suspend fun likeImageRemote(imageId: String): Result<Unit> =
        feedInspireDataSource.likeImageRemote(imageId)

    override suspend fun setFeedDownloadElements(downloadElements: List<Int>) {
        feedPrefsDataSource.setFeedDownloadElements(downloadElements)
    }

    override suspend fun setRefreshDate(dateInMilli: Long) {
        feedPrefsDataSource.setRefreshDate(dateInMilli)
    }

    override suspend fun setShowFirstFeatured(isShow: Boolean) {
        feedPrefsDataSource.setShowFirstFeatured(isShow)
    }
}
