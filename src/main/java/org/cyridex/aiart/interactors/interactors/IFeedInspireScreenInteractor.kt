package org.cyridex.aiart.interactors.interactors

import V2.a1_2
import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.models.dynamic.DynamicStyle

interface IFeedInspireScreenInteractor {

    val feedTotalElementsCountFlow: Flow<Int>

    /**
     * initialKey is the starting page key; zero starts at the beginning of the feed.
     */
    fun getFeedInspireFlow(initialKey: Int = 0): Flow<a1_2>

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
     * Takes a feed page and the available styles, and returns a page of the same type.
     */
    suspend fun getPrompts(
        feed: a1_2,
        styles: List<DynamicStyle>
    ): a1_2

    suspend fun getPositionByPath(path: String): Int

    val feedDownloadElements: Flow<List<Int>>
    suspend fun setFeedDownloadElements(downloadElements: List<Int>)

    /**
     * Returns the stored refresh time as a Long.
     */
    suspend fun setRefreshDate(): Long
}
