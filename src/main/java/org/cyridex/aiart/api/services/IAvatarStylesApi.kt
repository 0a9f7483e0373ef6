/*
 * Fetches avatar style categories and one style's details from caller-supplied URLs, using the
 * shared categories content response type for the list.
 */
package org.cyridex.aiart.api.services

import retrofit2.http.GET
import retrofit2.http.Url
import org.cyridex.aiart.api.response.avatars.avatar_styles.AvatarStyleInfoResponse
import org.cyridex.aiart.api.response.content.CategoriesContentResponse

interface IAvatarStylesApi {

    @GET
    suspend fun getAvatarStylesCategories(@Url url: String): CategoriesContentResponse

    @GET
    suspend fun getAvatarStyleInfo(@Url url: String): AvatarStyleInfoResponse
}
