/*
 * Contract for loading avatar example categories and a single example's info, each from a
 * caller-supplied url. Only the second method's url carries Retrofit's @Url annotation.
 */
package org.cyridex.aiart.api.managers

import retrofit2.http.Url

import org.cyridex.aiart.api.model.RemoteResult
import org.cyridex.aiart.api.response.avatars.examples.AvatarExampleInfoResponse
import org.cyridex.aiart.api.response.content.CategoriesContentResponse

interface IAvatarExamplesRemoteManager {
    suspend fun getAvatarExamplesCategories(
        url: String,
    ): RemoteResult<CategoriesContentResponse>

    suspend fun getAvatarExampleInfo(
        @Url url: String,
    ): RemoteResult<AvatarExampleInfoResponse>
}
