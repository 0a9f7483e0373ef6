/*
 * Contract for loading avatar style categories as shared CategoriesContentResponse content and one
 * style's info, each from a url given by the caller.
 */
package org.cyridex.aiart.api.managers

import org.cyridex.aiart.api.model.RemoteResult
import org.cyridex.aiart.api.response.avatars.avatar_styles.AvatarStyleInfoResponse
import org.cyridex.aiart.api.response.content.CategoriesContentResponse

interface IAvatarStylesRemoteManager {
    suspend fun getAvatarStylesCategories(
        url: String,
    ): RemoteResult<CategoriesContentResponse>

    suspend fun getAvatarStyleInfo(
        url: String,
    ): RemoteResult<AvatarStyleInfoResponse>
}
