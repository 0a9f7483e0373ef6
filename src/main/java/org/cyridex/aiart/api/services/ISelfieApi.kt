/*
 * Retrofit suspend calls for selfie categories and selfie info. Each call takes the full request
 * URL through @Url, so the caller chooses the endpoint.
 */
package org.cyridex.aiart.api.services

import org.cyridex.aiart.api.response.content.CategoriesContentResponse
import org.cyridex.aiart.api.response.selfie.SelfieInfoResponse
import retrofit2.http.GET
import retrofit2.http.Url

internal interface ISelfieApi {
    @GET
    suspend fun getSelfieCategories(
        @Url url: String
    ): CategoriesContentResponse

    @GET
    suspend fun getSelfieInfo(
        @Url url: String
    ): SelfieInfoResponse
}
