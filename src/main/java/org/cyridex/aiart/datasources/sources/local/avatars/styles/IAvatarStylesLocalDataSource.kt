package org.cyridex.aiart.datasources.sources.local.avatars.styles

import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.models.avatar.AvatarStyle
import org.cyridex.aiart.models.avatar.AvatarStyleInfo

interface IAvatarStylesLocalDataSource {
    fun avatarStylesFlow(): Flow<List<AvatarStyle>>

    suspend fun getStyle(styleId: String): AvatarStyle?

    /** Null until the style's info was saved. */
    suspend fun getStyleInfo(styleId: String): AvatarStyleInfo?

    suspend fun saveAvatarStyleInfo(style: AvatarStyle, info: AvatarStyleInfo)

    suspend fun saveAvatarStyles(styles: List<AvatarStyle>)
}
