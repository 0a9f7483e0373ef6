/*
 * Retrofit suspend calls for dynamic style categories and one style's info. Both GETs take the
 * complete URL from the caller through @Url and parse the body into the matching response type.
 */
package org.cyridex.aiart.api.services

import org.cyridex.aiart.api.response.dynamic.styles.DynamicStyleInfoResponse
import org.cyridex.aiart.api.response.dynamic.styles.StylesCategoriesContentResponse
import retrofit2.http.GET
import retrofit2.http.Url

interface IStylesApi {
    @GET
    suspend fun getDynamicStylesCategories(
        @Url url: String
    ): StylesCategoriesContentResponse

    @GET
    suspend fun getDynamicStyleInfo(
        @Url url: String
    ): DynamicStyleInfoResponse
}
