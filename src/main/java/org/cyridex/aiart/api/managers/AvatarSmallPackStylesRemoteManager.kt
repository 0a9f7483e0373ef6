/*
 * Fetches the categories and the info of small-pack avatar styles from caller-given URLs through
 * IAvatarSmallPackStylesApi. Failures become RemoteResult values in makeRequest and are not
 * thrown.
 */
package org.cyridex.aiart.api.managers

import org.cyridex.aiart.api.IResponseErrorLogger
import org.cyridex.aiart.api.model.RemoteResult
import org.cyridex.aiart.api.response.avatars.avatar_small_pack_styles.AvatarSmallPackStyleCategoriesContentResponse
import org.cyridex.aiart.api.response.avatars.avatar_small_pack_styles.AvatarSmallPackStyleInfoResponse
import org.cyridex.aiart.api.services.IAvatarSmallPackStylesApi
import org.cyridex.aiart.api.utils.HasErrorLog
import org.cyridex.aiart.api.utils.makeRequest

/**
 * responseErrorLogger overrides the HasErrorLog property, so the shared logResponseError extension
 * can reach it. api does the actual HTTP work.
 */
internal class AvatarSmallPackStylesRemoteManager(
    override val responseErrorLogger: IResponseErrorLogger,
    private val api: IAvatarSmallPackStylesApi,
) : IAvatarSmallPackStylesRemoteManager, HasErrorLog {

    override suspend fun getAvatarSmallPackStylesCategories(url: String): RemoteResult<AvatarSmallPackStyleCategoriesContentResponse> =
        makeRequest { api.getAvatarSmallPackStylesCategories(url) }.logResponseError()

    override suspend fun getAvatarSmallPackStylesInfo(url: String): RemoteResult<AvatarSmallPackStyleInfoResponse> =
        makeRequest { api.getAvatarSmallPackStylesInfo(url) }.logResponseError()
}
