/*
 * Declares Retrofit suspend GET calls that parse meta content into MetaContentResponse. Both
 * overloads send the key in the X-Secured-Key header. One fetches the "meta" path under the
 * client's base URL with query parameters; the other fetches a full URL that the caller supplies.
 */
package org.cyridex.aiart.api.services

import org.cyridex.aiart.api.response.content.MetaContentResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Url

interface IMetaContentApi {

    @Headers("X-Operation-ID: getMeta", "Content-Type: application/json")
    @GET("meta")
    suspend fun getMeta(
        @Header("X-Secured-Key") key: String,
        @Query("appName") appName: String,
        @Query("env") environment: String,
        @Query("appVersion") appVersion: String,
    ): MetaContentResponse

    @Headers("X-Operation-ID: getMeta", "Content-Type: application/json")
    @GET
    suspend fun getMeta(
        @Header("X-Secured-Key") key: String,
        @Url url: String,
    ): MetaContentResponse
}
