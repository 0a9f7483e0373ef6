/*
 * Declares Retrofit suspend endpoints for the avatar service: a ping, pack creation, upload URL
 * retrieval, a raw file PUT and a pack status lookup by id. Endpoints that return Unit discard the
 * body, so their only sign of success is the absence of an HTTP exception.
 */
package org.cyridex.aiart.api.services

import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Url
import org.cyridex.aiart.api.request.avatars.InferRequest
import org.cyridex.aiart.api.response.avatars.PackResponse
import org.cyridex.aiart.api.response.avatars.PackStatusResponse
import org.cyridex.aiart.api.response.avatars.UrlsResponse

interface AiAvatarsApi {

    @GET("/ping")
    suspend fun avatarServiceIsAvailable()

    @POST("${PATH}/requests")
    suspend fun requestPack(@Body inferRequest: InferRequest): PackResponse

    @POST("${PATH}/requests/urls")
    suspend fun requestUrls(): UrlsResponse

    @PUT
    suspend fun uploadFile(
        @Header("Content-Type") contentType: String,
        @Url uploadUrl: String,
        @Body file: RequestBody,
    )

    @GET("${PATH}/requests/{pack_id}/status")
    suspend fun requestPackStatus(@Path("pack_id") packId: String): PackStatusResponse

    private companion object {

        private const val PATH = "/api/v1"
    }
}
