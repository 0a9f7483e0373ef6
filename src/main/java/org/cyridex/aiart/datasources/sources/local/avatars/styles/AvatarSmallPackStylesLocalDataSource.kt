package org.cyridex.aiart.datasources.sources.local.avatars.styles

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.cyridex.aiart.database.AiArtDatabase
import org.cyridex.aiart.database.model.avatars.styles.AvatarSmallPackStyleDb
import org.cyridex.aiart.models.avatar.AvatarSmallPackStyle
import org.cyridex.aiart.models.avatar.AvatarSmallPackStyleInfo
import org.cyridex.aiart.models.avatar.AvatarStyleId

/** A style row holds its info too; isPoseControlled stays null until the info is saved. */
class AvatarSmallPackStylesLocalDataSource(private val database: AiArtDatabase) : IAvatarSmallPackStylesLocalDataSource {

    private val dao get() = database.avatarSmallPackStyleDao()

    override fun avatarSmallPackStylesFlow(): Flow<List<AvatarSmallPackStyle>> =
        dao.avatarSmallPackStylesFlow.map { list -> list.map { it.toDomain() } }

    override suspend fun getStyle(styleId: String): AvatarSmallPackStyle? = dao.getAvatarSmallPackStyle(styleId)?.toDomain()

    override suspend fun getStyleInfo(styleId: String): AvatarSmallPackStyleInfo? =
        dao.getAvatarSmallPackStyle(styleId)?.let { db ->
            db.isPoseControlled?.let { AvatarSmallPackStyleInfo(styleId = AvatarStyleId(db.styleId), isPoseControlled = it) }
        }

    override suspend fun saveAvatarSmallPackStyleInfo(style: AvatarSmallPackStyle, info: AvatarSmallPackStyleInfo) {
        dao.update(style.toDb(info.isPoseControlled))
    }

    override suspend fun saveAvatarSmallPackStyles(styles: List<AvatarSmallPackStyle>) {
        dao.saveAvatarSmallPackStyles(styles.map { it.toDb(null) })
    }

    private fun AvatarSmallPackStyleDb.toDomain() = AvatarSmallPackStyle(
        id = id,
        styleId = AvatarStyleId(styleId),
        avatarsCount = avatarsCount,
        previewPath = previewPath,
        title = title,
    )

    private fun AvatarSmallPackStyle.toDb(isPoseControlled: Boolean?) = AvatarSmallPackStyleDb(
        id = id,
        isPoseControlled = isPoseControlled,
        avatarsCount = avatarsCount,
        previewPath = previewPath,
        styleId = styleId.value,
        title = title,
    )
}
