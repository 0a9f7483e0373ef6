/*
 * Sends an object-removal job. The files at the source-image and mask paths in the request are
 * each wrapped as a JPEG multipart part. Both parts are passed to removeObjectsApi inside
 * makeAuthorizedRequest, which comes from HasAuthorizedRequests and works with the
 * tokenUpdateController this class supplies. A RemoteError result is passed through errorManager
 * before it is returned, while a success is returned as is.
 */
package org.cyridex.aiart.api.managers

import java.io.File

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody

import org.cyridex.aiart.api.model.RemoteResult
import org.cyridex.aiart.api.request.RemoveObjectsRequest
import org.cyridex.aiart.api.request_body.RequestBodyWithProgressByOnePart
import org.cyridex.aiart.api.response.RemoveObjectsResponse
import org.cyridex.aiart.api.services.AiRemoveObjectsApi
import org.cyridex.aiart.api.utils.HasAuthorizedRequests
import org.cyridex.aiart.api.utils.TokenUpdateController

class RemoveObjectsRemoteManager(
    override val tokenUpdateController: TokenUpdateController,
    private val removeObjectsApi: AiRemoveObjectsApi,
    private val errorManager: IRemoteErrorManager,
) : IRemoveObjectsRemoteManager,
    HasAuthorizedRequests {

    override suspend fun removeObjects(
        request: RemoveObjectsRequest
    ): RemoteResult<RemoveObjectsResponse> {
        val original = buildMultipartBodyPart(
            partName = INFER_REQUEST_PART_NAME_IMAGE_INIT,
            path = request.pathImage,
        )

        val mask = buildMultipartBodyPart(
            partName = INFER_REQUEST_PART_NAME_IMAGE_MASK,
            path = request.pathMask,
        )

        val result = makeAuthorizedRequest {
            removeObjectsApi.removal(
                original,
                mask
            )
        }

        return if (result is RemoteResult.RemoteError) {
            errorManager.getApiError(result)
        } else {
            result
        }
    }

    private fun buildMultipartBodyPart(
        partName: String,
        path: String,
    ): MultipartBody.Part {
        return MultipartBody.Part.createFormData(
            partName,
            "@1.jpg",
            RequestBodyWithProgressByOnePart(
                file = File(path),
                contentType = MEDIA_TYPE_IMAGE_JPG,
                callback = { _, _ -> Unit }
            )
        )
    }

    companion object {
        /**
         * These are the form field names the request uses for the source image and for the mask.
         */
        private const val INFER_REQUEST_PART_NAME_IMAGE_INIT = "image_init"
        private const val INFER_REQUEST_PART_NAME_IMAGE_MASK = "image_mask"

        private val MEDIA_TYPE_IMAGE_JPG: MediaType = "image/jpg".toMediaType()
    }
}
