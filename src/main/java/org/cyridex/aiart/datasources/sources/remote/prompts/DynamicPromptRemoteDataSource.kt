/*
 * Loads dynamic prompt data through the remote manager and returns domain models wrapped in
 * Result. Each method passes the url on unchanged, converts the reply with asResult and then maps
 * its payload.
 */
package org.cyridex.aiart.datasources.sources.remote.prompts

import org.cyridex.aiart.api.managers.IDynamicPromptsRemoteManager
import org.cyridex.aiart.datasources.sources.remote.asResult
import org.cyridex.aiart.models.dynamic.DynamicPrompt
import org.cyridex.aiart.models.dynamic.DynamicPromptInfo

class DynamicPromptRemoteDataSource(
    private val remoteManager: IDynamicPromptsRemoteManager,
) : IDynamicPromptRemoteDataSource {

    override suspend fun getDynamicPromptInfo(url: String): Result<DynamicPromptInfo> {
        return remoteManager
            .getDynamicPromptInfo(url)
            .asResult()
            .map { it.toDomain() }
    }

    override suspend fun getDynamicPrompts(url: String): Result<List<DynamicPrompt>> {
        return remoteManager
            .getDynamicPromptsCategories(url)
            .asResult()
            .mapCatching { response ->
                response.content
                    .map { category -> category.items.map { it.toDynamicPromptDomain() } }
                    .flatten()
            }
    }
}
