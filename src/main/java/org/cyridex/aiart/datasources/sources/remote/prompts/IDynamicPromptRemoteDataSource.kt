/*
 * Contract for loading, from a url, either a dynamic prompt's info or the flat list of dynamic
 * prompts, each wrapped in a Result.
 */
package org.cyridex.aiart.datasources.sources.remote.prompts

import org.cyridex.aiart.models.dynamic.DynamicPrompt
import org.cyridex.aiart.models.dynamic.DynamicPromptInfo

interface IDynamicPromptRemoteDataSource {

    suspend fun getDynamicPromptInfo(url: String): Result<DynamicPromptInfo>

    suspend fun getDynamicPrompts(url: String): Result<List<DynamicPrompt>>
}
