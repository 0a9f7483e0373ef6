/*
 * Fetches small-pack style categories and style details with plain GETs. For each request the
 * caller passes either the whole address or a path that Retrofit resolves against the base URL.
 */
package org.cyridex.aiart.api.services

import retrofit2.http.GET
import retrofit2.http.Url
import org.cyridex.aiart.api.response.avatars.avatar_small_pack_styles.AvatarSmallPackStyleCategoriesContentResponse
import org.cyridex.aiart.api.response.avatars.avatar_small_pack_styles.AvatarSmallPackStyleInfoResponse

interface IAvatarSmallPackStylesApi {

    @GET
    suspend fun getAvatarSmallPackStylesCategories(
        @Url url: String,
    ): AvatarSmallPackStyleCategoriesContentResponse

    @GET
    suspend fun getAvatarSmallPackStylesInfo(@Url url: String): AvatarSmallPackStyleInfoResponse
}
