/*
 * Fetches avatar style categories and one style's info from caller-given URLs through
 * IAvatarStylesApi. Each call is wrapped by makeRequest, which maps HTTP, IO and other failures to
 * RemoteResult values. Each result then goes through logResponseError with the responseErrorLogger
 * supplied here.
 */
package org.cyridex.aiart.api.managers

import org.cyridex.aiart.api.IResponseErrorLogger
import org.cyridex.aiart.api.model.RemoteResult
import org.cyridex.aiart.api.response.avatars.avatar_styles.AvatarStyleInfoResponse
import org.cyridex.aiart.api.response.content.CategoriesContentResponse
import org.cyridex.aiart.api.services.IAvatarStylesApi
import org.cyridex.aiart.api.utils.HasErrorLog
import org.cyridex.aiart.api.utils.makeRequest

internal class AvatarStylesRemoteManager(
    override val responseErrorLogger: IResponseErrorLogger,
    private val api: IAvatarStylesApi,
) : IAvatarStylesRemoteManager, HasErrorLog {

    override suspend fun getAvatarStylesCategories(url: String): RemoteResult<CategoriesContentResponse> =
        makeRequest { api.getAvatarStylesCategories(url) }.logResponseError()

    override suspend fun getAvatarStyleInfo(url: String): RemoteResult<AvatarStyleInfoResponse> =
        makeRequest { api.getAvatarStyleInfo(url) }.logResponseError()
}
