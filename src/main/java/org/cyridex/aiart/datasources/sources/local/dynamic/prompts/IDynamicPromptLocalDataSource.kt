package org.cyridex.aiart.datasources.sources.local.dynamic.prompts

import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.models.dynamic.DynamicPrompt
import org.cyridex.aiart.models.dynamic.DynamicPromptInfo

/**
 * The prompts catalogue kept in the database, each prompt with its info once fetched.
 */
interface IDynamicPromptLocalDataSource {
    fun promptsFlow(): Flow<List<DynamicPrompt>>

    suspend fun getPromptById(promptId: String): DynamicPrompt?

    /** Null until the info was saved for this prompt. */
    suspend fun getPromptInfo(promptId: String): DynamicPromptInfo?

    suspend fun savePromptInfo(prompt: DynamicPrompt, info: DynamicPromptInfo)

    /** Replaces all stored prompts. */
    suspend fun savePrompts(prompts: List<DynamicPrompt>)
}
