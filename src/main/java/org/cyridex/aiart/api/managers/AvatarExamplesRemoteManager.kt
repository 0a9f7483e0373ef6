/*
 * Fetches avatar example categories and the info of one example from caller-given URLs through
 * IAvatarExamplesApi. Each call runs inside makeRequest, so failures come back as a RemoteResult
 * rather than as exceptions. The result then passes through HasErrorLog's logResponseError, which
 * uses the responseErrorLogger given here.
 */
package org.cyridex.aiart.api.managers

import org.cyridex.aiart.api.IResponseErrorLogger
import org.cyridex.aiart.api.model.RemoteResult
import org.cyridex.aiart.api.response.avatars.examples.AvatarExampleInfoResponse
import org.cyridex.aiart.api.response.content.CategoriesContentResponse
import org.cyridex.aiart.api.services.IAvatarExamplesApi
import org.cyridex.aiart.api.utils.HasErrorLog
import org.cyridex.aiart.api.utils.makeRequest

internal class AvatarExamplesRemoteManager(
    override val responseErrorLogger: IResponseErrorLogger,
    private val api: IAvatarExamplesApi,
) : IAvatarExamplesRemoteManager, HasErrorLog {

    override suspend fun getAvatarExamplesCategories(url: String): RemoteResult<CategoriesContentResponse> =
        makeRequest { api.getAvatarExamplesCategories(url) }.logResponseError()

    override suspend fun getAvatarExampleInfo(url: String): RemoteResult<AvatarExampleInfoResponse> =
        makeRequest { api.getAvatarExampleInfo(url) }.logResponseError()
}
