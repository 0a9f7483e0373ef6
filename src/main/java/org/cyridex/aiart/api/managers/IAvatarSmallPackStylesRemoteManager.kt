/*
 * Contract for loading the small-pack style categories and one style's info, each from a
 * caller-supplied url. Unlike the other style managers, the categories call returns its own
 * small-pack content type.
 */
package org.cyridex.aiart.api.managers

import org.cyridex.aiart.api.model.RemoteResult
import org.cyridex.aiart.api.response.avatars.avatar_small_pack_styles.AvatarSmallPackStyleCategoriesContentResponse
import org.cyridex.aiart.api.response.avatars.avatar_small_pack_styles.AvatarSmallPackStyleInfoResponse

interface IAvatarSmallPackStylesRemoteManager {
    suspend fun getAvatarSmallPackStylesCategories(
        url: String,
    ): RemoteResult<AvatarSmallPackStyleCategoriesContentResponse>

    suspend fun getAvatarSmallPackStylesInfo(
        url: String,
    ): RemoteResult<AvatarSmallPackStyleInfoResponse>
}
