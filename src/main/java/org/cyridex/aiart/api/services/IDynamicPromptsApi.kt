/*
 * Fetches dynamic prompt categories and one prompt's details from caller-supplied URLs. The
 * categories call uses the shared categories content response.
 */
package org.cyridex.aiart.api.services

import retrofit2.http.GET
import retrofit2.http.Url
import org.cyridex.aiart.api.response.content.CategoriesContentResponse
import org.cyridex.aiart.api.response.dynamic.prompts.DynamicPromptInfoResponse

interface IDynamicPromptsApi {

    @GET
    suspend fun getDynamicPromptsCategories(@Url url: String): CategoriesContentResponse

    @GET
    suspend fun getDynamicPromptInfo(@Url url: String): DynamicPromptInfoResponse
}
