package org.cyridex.aiart.datasources.sources.local.avatars.styles

import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.models.avatar.AvatarSmallPackStyle
import org.cyridex.aiart.models.avatar.AvatarSmallPackStyleInfo

interface IAvatarSmallPackStylesLocalDataSource {
    fun avatarSmallPackStylesFlow(): Flow<List<AvatarSmallPackStyle>>

    suspend fun getStyle(styleId: String): AvatarSmallPackStyle?

    /** Null until the style's info was saved. */
    suspend fun getStyleInfo(styleId: String): AvatarSmallPackStyleInfo?

    suspend fun saveAvatarSmallPackStyleInfo(style: AvatarSmallPackStyle, info: AvatarSmallPackStyleInfo)

    suspend fun saveAvatarSmallPackStyles(styles: List<AvatarSmallPackStyle>)
}
