package org.cyridex.aiart.datasources.sources.local.avatars.styles

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.cyridex.aiart.database.AiArtDatabase
import org.cyridex.aiart.database.model.avatars.styles.AvatarStyleDb
import org.cyridex.aiart.models.avatar.AvatarStyle
import org.cyridex.aiart.models.avatar.AvatarStyleId
import org.cyridex.aiart.models.avatar.AvatarStyleInfo

/** A style row holds its info too; isPoseControlled stays null until the info is saved. */
class AvatarStylesLocalDataSource(private val database: AiArtDatabase) : IAvatarStylesLocalDataSource {

    private val dao get() = database.avatarStyleDao()

    override fun avatarStylesFlow(): Flow<List<AvatarStyle>> = dao.avatarStylesFlow.map { list -> list.map { it.toDomain() } }

    override suspend fun getStyle(styleId: String): AvatarStyle? = dao.getAvatarStyle(styleId)?.toDomain()

    override suspend fun getStyleInfo(styleId: String): AvatarStyleInfo? = dao.getAvatarStyle(styleId)?.toInfoDomain()

    override suspend fun saveAvatarStyleInfo(style: AvatarStyle, info: AvatarStyleInfo) {
        dao.update(style.toDb(info))
    }

    override suspend fun saveAvatarStyles(styles: List<AvatarStyle>) {
        dao.saveAvatarStyles(styles.map { it.toDb(it.info) })
    }

    private fun AvatarStyleDb.toInfoDomain(): AvatarStyleInfo? =
        isPoseControlled?.let { AvatarStyleInfo(isPoseControlled = it, info = info) }

    private fun AvatarStyleDb.toDomain() = AvatarStyle(
        id = id,
        styleId = AvatarStyleId(styleId),
        previewPath = previewPath,
        prompt = title,
        info = toInfoDomain(),
    )

    private fun AvatarStyle.toDb(info: AvatarStyleInfo?) = AvatarStyleDb(
        id = id,
        styleId = styleId.value,
        isPoseControlled = info?.isPoseControlled,
        previewPath = previewPath,
        title = prompt,
        info = info?.info,
    )
}
