/*
 * Fetches avatar example details and example categories from caller-supplied URLs. Retrofit
 * resolves each @Url against the base URL when it is relative.
 */
package org.cyridex.aiart.api.services

import retrofit2.http.GET
import retrofit2.http.Url
import org.cyridex.aiart.api.response.avatars.examples.AvatarExampleInfoResponse
import org.cyridex.aiart.api.response.content.CategoriesContentResponse

interface IAvatarExamplesApi {

    @GET
    suspend fun getAvatarExampleInfo(@Url url: String): AvatarExampleInfoResponse

    @GET
    suspend fun getAvatarExamplesCategories(@Url url: String): CategoriesContentResponse
}
