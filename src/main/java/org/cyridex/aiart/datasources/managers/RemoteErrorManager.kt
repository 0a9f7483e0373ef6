/*
 * Replaces the cause of a remote error with a specific exception when its body decodes as a custom
 * error-code response. The exception is chosen from the HTTP status and the body's error code.
 * Errors without a body, with an undecodable body or with no matching case come back unchanged.
 */
package org.cyridex.aiart.datasources.managers

import kotlinx.serialization.json.Json
import kotlinx.serialization.decodeFromString
import org.cyridex.aiart.api.managers.IRemoteErrorManager
import org.cyridex.aiart.api.model.RemoteResult
import org.cyridex.aiart.api.response.error.CustomErrorCodeResponse
import org.cyridex.aiart.models.error.NoFaceDetectedException
import org.cyridex.aiart.models.error.NsfwApiException
import org.cyridex.aiart.models.error.TooManyRequestsApiException
import org.cyridex.aiart.models.error.UnsupportedInputImageResolutionException
import java.net.HttpURLConnection

class RemoteErrorManager(
    private val json: Json
) : IRemoteErrorManager {

    override suspend fun <T> getApiError(error: RemoteResult.RemoteError<T>): RemoteResult.RemoteError<T> {
        if (error.errorBody == null) return error

        val errorBody = error.errorBody
        // runCatching keeps malformed JSON from throwing, and a failed decode leaves the error as
        // it is.
        val result = runCatching { errorBody?.let { json.decodeFromString<CustomErrorCodeResponse>(it) } }
        var newError = error

        if (result.isSuccess) {
            val errorCodeResponse = result.getOrThrow() ?: return error

            // A 429 maps no matter which code the body holds. The same code 771 means no face
            // under 404 but an unsupported resolution under 400.
            if (error.code == 429) {
                newError = error.copy(cause = TooManyRequestsApiException())
            } else if (error.code == HttpURLConnection.HTTP_NOT_FOUND && errorCodeResponse.errorCode == 769) {
                newError = error.copy(cause = NsfwApiException())
            } else if (error.code == HttpURLConnection.HTTP_NOT_FOUND && errorCodeResponse.errorCode == 771) {
                newError = error.copy(cause = NoFaceDetectedException())
            } else if (error.code == HttpURLConnection.HTTP_BAD_REQUEST && errorCodeResponse.errorCode == 771) {
                newError = error.copy(cause = UnsupportedInputImageResolutionException())
            }
        }

        return newError
    }
}
