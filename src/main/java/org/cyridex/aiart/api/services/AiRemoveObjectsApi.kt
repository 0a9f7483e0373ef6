/*
 * Declares one multipart endpoint that posts an image part and a mask part, both required, to
 * /v2/models/ai_generated_art/removal and returns the removal response.
 */
package org.cyridex.aiart.api.services

import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import org.cyridex.aiart.api.response.RemoveObjectsResponse

interface AiRemoveObjectsApi {

    @Multipart
    @POST("$PATH/removal")
    suspend fun removal(
        @Part image: MultipartBody.Part,
        @Part imageMask: MultipartBody.Part,
    ): RemoveObjectsResponse

    private companion object {
        private const val PATH = "/v2/models/ai_generated_art"
    }
}
