/*
 * Fetches dynamic prompt categories and one prompt's info from caller-given URLs through
 * IDynamicPromptsApi. makeRequest turns thrown failures into RemoteResult errors but rethrows
 * cancellation. logResponseError then handles each result with the injected responseErrorLogger.
 */
package org.cyridex.aiart.api.managers

import org.cyridex.aiart.api.IResponseErrorLogger
import org.cyridex.aiart.api.model.RemoteResult
import org.cyridex.aiart.api.response.content.CategoriesContentResponse
import org.cyridex.aiart.api.response.dynamic.prompts.DynamicPromptInfoResponse
import org.cyridex.aiart.api.services.IDynamicPromptsApi
import org.cyridex.aiart.api.utils.HasErrorLog
import org.cyridex.aiart.api.utils.makeRequest

internal class DynamicPromptsRemoteManager(
    override val responseErrorLogger: IResponseErrorLogger,
    private val api: IDynamicPromptsApi,
) : IDynamicPromptsRemoteManager, HasErrorLog {

    override suspend fun getDynamicPromptsCategories(url: String): RemoteResult<CategoriesContentResponse> =
        makeRequest { api.getDynamicPromptsCategories(url) }.logResponseError()

    override suspend fun getDynamicPromptInfo(url: String): RemoteResult<DynamicPromptInfoResponse> =
        makeRequest { api.getDynamicPromptInfo(url) }.logResponseError()
}
