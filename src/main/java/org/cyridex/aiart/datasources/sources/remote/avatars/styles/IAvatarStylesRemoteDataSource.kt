/*
 * Contract for loading one style's info for a chosen language and the flat list of avatar styles
 * from a URL, each wrapped in a Result.
 */
package org.cyridex.aiart.datasources.sources.remote.avatars.styles

import org.cyridex.aiart.models.Lang
import org.cyridex.aiart.models.avatar.AvatarStyle
import org.cyridex.aiart.models.avatar.AvatarStyleInfo

interface IAvatarStylesRemoteDataSource {

    suspend fun getAvatarStyleInfo(
        url: String,
        lang: Lang,
    ): Result<AvatarStyleInfo>

    suspend fun getAvatarStyles(
        url: String
    ): Result<List<AvatarStyle>>
}
