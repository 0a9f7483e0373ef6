/*
 * Supplies the inspiration feed as paged data with a total count, turns feed pages plus dynamic
 * styles into prompt rows, and keeps a list of downloaded element ids.
 */
package org.cyridex.aiart.interactors.interactors

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.models.dynamic.DynamicStyle
import org.cyridex.aiart.models.feed_inspire.FeedInspire

interface IFeedInspireScreenInteractor {

    val feedTotalElementsCountFlow: Flow<Int>

    /**
     * initialKey defaults to 0, so a plain call starts paging from that key.
     */
    fun getFeedInspireFlow(initialKey: Int = 0): Flow<PagingData<FeedInspire>>

    data class PromptData(
        val id: Int,
        val previewPath: String,
        val titleStyle: String,
        val originalStyle: String,
        val positivePrompt: String,
        val negativePrompt: String,
        val isPrem: Boolean
    )

    /**
     * Combines one feed page with the style list; each PromptData keeps the original style beside
     * its display title.
     */
    suspend fun getPrompts(
        feed: PagingData<FeedInspire>,
        styles: List<DynamicStyle>
    ): PagingData<PromptData>

    suspend fun getPositionByPath(path: String): Int

    val feedDownloadElements: Flow<List<Int>>
    suspend fun setFeedDownloadElements(downloadElements: List<Int>)

    suspend fun setRefreshDate(): Long
}
