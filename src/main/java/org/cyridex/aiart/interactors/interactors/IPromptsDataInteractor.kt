package org.cyridex.aiart.interactors.interactors

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import org.cyridex.aiart.models.MetaContent

interface IPromptsDataInteractor {

    /**
     * A null list is distinct from an empty one, so callers can tell whether prompts exist yet.
     */
    val prompts: Flow<List<PromptData>?>

    val statusUpdatePrompts: StateFlow<IContentDataInteractor.ContentUpdateState>

    fun startLoadContent(metaContent: MetaContent)

    fun setCommonErrorLoadContent(commonRetry: CommonRetryContent)

    fun retryLoadContent()

    /**
     * Suspends while the details for one prompt id are fetched; null when they can't be had.
     */
    suspend fun getPromptWithInfo(promptId: String): PromptInfoData?

    data class PromptData(
        val id: String,
        val previewPath: String,
        val titleStyle: String,
        val originalStyle: String,
        val isPrem: Boolean,
        val info: PromptInfoData?,
    )

    /**
     * Separate from PromptData so details can load on demand; PromptData.info stays null until
     * then.
     */
    data class PromptInfoData(
        val id: String,
        val originalStyle: String,
        val prompt: String,
        val chance: String,
    )
}
