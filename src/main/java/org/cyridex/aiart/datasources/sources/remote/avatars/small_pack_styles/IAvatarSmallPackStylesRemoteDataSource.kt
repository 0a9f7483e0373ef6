/*
 * Contract for loading small-pack style info and the flattened list of small-pack styles from a
 * URL, with the outcome carried in the returned Result.
 */
package org.cyridex.aiart.datasources.sources.remote.avatars.small_pack_styles

import org.cyridex.aiart.models.avatar.AvatarSmallPackStyle
import org.cyridex.aiart.models.avatar.AvatarSmallPackStyleInfo

interface IAvatarSmallPackStylesRemoteDataSource {

    suspend fun getAvatarSmallPackStyleInfo(
        url: String
    ): Result<AvatarSmallPackStyleInfo>

    suspend fun getAvatarSmallPackStyles(
        url: String
    ): Result<List<AvatarSmallPackStyle>>
}
