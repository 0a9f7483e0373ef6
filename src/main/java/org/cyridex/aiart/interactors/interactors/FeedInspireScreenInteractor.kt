/*
 * Gives the inspire feed screen access to repository data, moving each call onto a dispatcher from
 * the provider. Paging, position lookups, download-list writes and refresh-date writes run on io.
 * Prompt mapping runs on default. getPrompts joins feed items with the available styles to build
 * prompt data. setRefreshDate stores the current time in the repository and returns it.
 */
package org.cyridex.aiart.interactors.interactors

import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.map
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import org.cyridex.aiart.interactors.providers.IDispatchersInteractorsProvider
import org.cyridex.aiart.models.dynamic.DynamicStyle
import org.cyridex.aiart.models.feed_inspire.FeedInspire
import org.cyridex.aiart.repositories.api.IDateRepository
import org.cyridex.aiart.repositories.api.IInspireRepository

class FeedInspireScreenInteractor(
    private val dispatchersProvider: IDispatchersInteractorsProvider,

    private val feedInspireRepository: IInspireRepository,
    private val dateRepository: IDateRepository,
) : IFeedInspireScreenInteractor {

    override val feedTotalElementsCountFlow: Flow<Int> = feedInspireRepository.feedTotalElementsCountFlow

    override val feedDownloadElements: Flow<List<Int>> = feedInspireRepository.feedDownloadElements

    /**
     * flowOn moves the upstream repository flow onto io; the collector keeps its own context.
     */
    override fun getFeedInspireFlow(initialKey: Int): Flow<PagingData<FeedInspire>> {
        return feedInspireRepository
            .getFeedInspireFlow(initialKey)
            .flowOn(dispatchersProvider.io)
    }

    override suspend fun getPositionByPath(path: String): Int = withContext(dispatchersProvider.io) {
        feedInspireRepository.getPositionByPath(path)
    }

    override suspend fun getPrompts(
        feed: PagingData<FeedInspire>,
        styles: List<DynamicStyle>,
    ): PagingData<IFeedInspireScreenInteractor.PromptData> = withContext(dispatchersProvider.default) {
        // Keyed by the style's server id value; if two styles share an id, the later one wins.
        val availableStylesMap = styles.associateBy { it.serverId.value }

        // Dropping items without a matching style guarantees that getValue below finds a key and
        // does not throw.
        feed
            .filter { availableStylesMap.containsKey(it.serverStyleName) }
            .map { inspire ->
                val style = availableStylesMap.getValue(inspire.serverStyleName)
                IFeedInspireScreenInteractor.PromptData(
                    id = inspire.id,
                    previewPath = inspire.previewPath,
                    titleStyle = style.title,
                    originalStyle = style.serverId.value,
                    positivePrompt = inspire.prompt,
                    negativePrompt = inspire.negativePrompt ?: "",
                    isPrem = style.isPrem
                )
            }
    }

    override suspend fun setFeedDownloadElements(downloadElements: List<Int>) = withContext(dispatchersProvider.io) {
        feedInspireRepository.setFeedDownloadElements(downloadElements)
    }

    /**
     * Returns the exact millisecond value that was persisted, so the caller and the repository
     * hold the same timestamp.
     */
    override suspend fun setRefreshDate(): Long = withContext(dispatchersProvider.io) {
        dateRepository.getCurrentDateAndTime()
            .timeInMillis
            .also { feedInspireRepository.setRefreshDate(it) }
    }
}
