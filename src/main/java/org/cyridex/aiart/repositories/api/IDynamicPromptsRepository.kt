package org.cyridex.aiart.repositories.api

import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.models.MetaContent
import org.cyridex.aiart.models.dynamic.DynamicPrompt
import org.cyridex.aiart.models.dynamic.DynamicPromptWithInfo

/**
 * The Remote variant fetches from the network; the plain variant may serve stored data.
 */
interface IDynamicPromptsRepository {

    suspend fun updateDynamicPromptsRemote(metaContent: MetaContent): Result<Unit>
    suspend fun updateDynamicPrompts(metaContent: MetaContent): Result<Unit>

    /**
     * Emits the stored prompts each time they change.
     */
    val promptsUpdate: Flow<List<DynamicPrompt>>

    /**
     * Returns null when the id is not found for the given meta content.
     */
    suspend fun getPromptWithInfo(
        promptId: String,
        metaContent: MetaContent,
    ): DynamicPromptWithInfo?
}
