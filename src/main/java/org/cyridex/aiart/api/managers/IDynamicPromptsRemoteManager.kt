/*
 * Contract for loading dynamic prompt categories as shared CategoriesContentResponse content and
 * one prompt's info, each from a caller-supplied url.
 */
package org.cyridex.aiart.api.managers

import org.cyridex.aiart.api.model.RemoteResult
import org.cyridex.aiart.api.response.content.CategoriesContentResponse
import org.cyridex.aiart.api.response.dynamic.prompts.DynamicPromptInfoResponse

interface IDynamicPromptsRemoteManager {
    suspend fun getDynamicPromptsCategories(
        url: String,
    ): RemoteResult<CategoriesContentResponse>

    suspend fun getDynamicPromptInfo(
        url: String,
    ): RemoteResult<DynamicPromptInfoResponse>
}
