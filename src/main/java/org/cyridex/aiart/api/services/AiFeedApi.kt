/*
 * Declares Retrofit suspend endpoints under /api/v1 for liking an image and for fetching a paged
 * inspired feed.
 */
package org.cyridex.aiart.api.services

import retrofit2.http.GET
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query
import org.cyridex.aiart.api.request.LikeImageRequest
import org.cyridex.aiart.api.response.FeedInspireInfoResponse

interface AiFeedApi {

    @POST("$PATH/like")
    suspend fun likeImage(@Body request: LikeImageRequest)

    /**
     * Null query arguments are left out of the URL, so with the defaults only to_date, limit and
     * page are sent.
     */
    @GET("$PATH/inspired")
    suspend fun getInspired(
        @Query("to_date") toDate: String,
        @Query("is_cherry_liked") isLiked: Boolean? = null,
        @Query("limit") limit: Int,
        @Query("page") page: Int,
        @Query("sorting") sorting: String? = null,
    ): FeedInspireInfoResponse

    private companion object {
        private const val PATH = "/api/v1"
    }
}
