/*
 * Sends avatar-service requests through the injected AiAvatarsApi. Each call is wrapped in
 * makeAuthorizedRequest, and the resulting RemoteResult is passed through logResponseError before
 * it is returned. The token update controller and the error logger are overrides, so the two
 * helper interfaces can reach them. Apart from the constructor values, no state is kept between
 * calls.
 */
package org.cyridex.aiart.api.managers

import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import org.cyridex.aiart.api.IResponseErrorLogger
import org.cyridex.aiart.api.model.RemoteResult
import org.cyridex.aiart.api.request.avatars.InferRequest
import org.cyridex.aiart.api.response.avatars.PackResponse
import org.cyridex.aiart.api.response.avatars.PackStatusResponse
import org.cyridex.aiart.api.response.avatars.UrlsResponse
import org.cyridex.aiart.api.services.AiAvatarsApi
import org.cyridex.aiart.api.utils.HasAuthorizedRequests
import org.cyridex.aiart.api.utils.HasErrorLog
import org.cyridex.aiart.api.utils.TokenUpdateController

internal class AvatarRemoteManager (
    override val tokenUpdateController: TokenUpdateController,
    override val responseErrorLogger: IResponseErrorLogger,
    private val aiAvatars: AiAvatarsApi
) : IAvatarRemoteManager, HasAuthorizedRequests, HasErrorLog {

    override suspend fun avatarServiceIsAvailable(): RemoteResult<Unit> =
        makeAuthorizedRequest { aiAvatars.avatarServiceIsAvailable() }
            .logResponseError()

    override suspend fun requestPack(
        className: String,
        skin: String?,
        styles: List<String>,
        urls: List<String>,
        seed: Int?,
        branch: String?,
    ): RemoteResult<PackResponse> {
        // InferRequest takes styles before className, so these positional arguments must follow
        // its parameter order rather than requestPack's; only seed is passed by name.
        val inferRequest = InferRequest(styles, className, urls, skin, branch, seed = seed)
        return makeAuthorizedRequest { aiAvatars.requestPack(inferRequest) }
            .logResponseError()
    }

    /**
     * The packId is forwarded unchanged, so an empty or unknown id is left for the service to
     * reject.
     */
    override suspend fun requestPackStatus(packId: String): RemoteResult<PackStatusResponse> =
        makeAuthorizedRequest { aiAvatars.requestPackStatus(packId) }
            .logResponseError()

    override suspend fun requestUrls(): RemoteResult<UrlsResponse> =
        makeAuthorizedRequest { aiAvatars.requestUrls() }
            .logResponseError()

    override suspend fun uploadFile(
        url: String,
        path: String
    ): RemoteResult<Unit> {
        // The body is built once, outside the request block, and always declares image/jpeg
        // whatever the file holds; the same string is also given to uploadFile as its first
        // argument.
        val requestBody = File(path).asRequestBody(MEDIA_TYPE_IMAGE_JPG.toMediaType())
        return makeAuthorizedRequest {
            aiAvatars.uploadFile(
                MEDIA_TYPE_IMAGE_JPG,
                url,
                requestBody,
            )
        }
            .logResponseError()
    }

    companion object {
        private val MEDIA_TYPE_MULTIPART_DATA = "multipart/data".toMediaType()
        private const val MEDIA_TYPE_IMAGE_JPG = "image/jpeg"
        private const val FILE_NAME = "file"
    }
}
