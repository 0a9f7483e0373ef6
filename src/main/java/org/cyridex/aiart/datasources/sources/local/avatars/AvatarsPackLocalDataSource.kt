/*
 * Converts avatar packs, their raw images and their generated complete images between Room rows
 * and domain models, and passes pack counters and flags through to the avatars preferences. Reads
 * of a single pack by id require the row to exist and throw IllegalArgumentException when it does
 * not. The flows map each list the DAO emits. Some calls are moved to Dispatchers.IO through io,
 * while the rest call the DAO from the caller's coroutine. Additional styles are stored as one
 * comma-joined string, and an empty string stands for an absent style, style list or preview.
 */
package org.cyridex.aiart.datasources.sources.local.avatars

import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import org.cyridex.aiart.database.AiArtDatabase
import org.cyridex.aiart.database.model.avatars.AvatarPackDb
import org.cyridex.aiart.database.model.avatars.CompleteImageDb
import org.cyridex.aiart.database.model.avatars.RawImageDb
import org.cyridex.aiart.database.model.avatars.relationships.AvatarPackWithCompleteImageRelation
import org.cyridex.aiart.datasources.sources.local.prefs.IAvatarsPrefsDataSource
import org.cyridex.aiart.models.avatar.AvatarPack
import org.cyridex.aiart.models.avatar.AvatarPackId
import org.cyridex.aiart.models.avatar.AvatarPackName
import org.cyridex.aiart.models.avatar.AvatarPackRequestId
import org.cyridex.aiart.models.avatar.AvatarPackServerId
import org.cyridex.aiart.models.avatar.AvatarPackWithCompleteImage
import org.cyridex.aiart.models.avatar.AvatarPackWithRawImage
import org.cyridex.aiart.models.avatar.AvatarStyleId
import org.cyridex.aiart.models.avatar.CompleteImage
import org.cyridex.aiart.models.avatar.CompleteImageId
import org.cyridex.aiart.models.avatar.CompleteImagePath
import org.cyridex.aiart.models.avatar.CompleteImageUrl
import org.cyridex.aiart.models.avatar.PackInfo
import org.cyridex.aiart.models.avatar.RawImage
import org.cyridex.aiart.models.avatar.RawImageId
import org.cyridex.aiart.models.avatar.RawImagePath

/** Packs and images in Room (AvatarPackDao); counters and flags in the avatars preferences. */
internal class AvatarsPackLocalDataSource(
    private val database: AiArtDatabase,
    private val avatarsPrefsDataSource: IAvatarsPrefsDataSource,
) : IAvatarsPackLocalDataSource {

    /**
     * Looked up through the database on every use instead of being kept in a field.
     */
    private val dao get() = database.avatarPackDao()

    /**
     * Because block is not a suspend lambda, anything called inside it is an ordinary blocking
     * call; this runs it on the IO pool and suspends the caller until the call returns.
     */
    private suspend fun <T> io(block: () -> T): T = withContext(Dispatchers.IO) { block() }

    /**
     * requireNotNull throws IllegalArgumentException when no pack has this id, so call it only for
     * ids known to be stored.
     */
    override suspend fun getAvatarPackWithCompleteImagesByPackId(id: AvatarPackId): AvatarPackWithCompleteImage =
        requireNotNull(dao.getAvatarPackWithCompleteImagesByPackId(id.value)).toDomain()

    /**
     * The pack row and its raw images come from one relation result, so the pair always belongs to
     * the same pack.
     */
    override suspend fun getAvatarPackWithRawImagesByPackId(id: AvatarPackId): AvatarPackWithRawImage {
        val relation = requireNotNull(dao.getAvatarPackWithRawImages(id.value))
        return AvatarPackWithRawImage(relation.avatarPackDb.toDomain(), relation.rawImages.map { it.toDomain() })
    }

    override suspend fun getAvatarPackById(id: AvatarPackId): AvatarPack =
        requireNotNull(dao.getAvatarPackById(id.value)).toDomain()

    override fun packsFlow(): Flow<List<AvatarPack>> = dao.packsFlow().map { list -> list.map { it.toDomain() } }

    override fun getAvatarPacksWithCompleteImagesFlow(): Flow<List<AvatarPackWithCompleteImage>> =
        dao.getAvatarPackWithCompleteImagesFlow().map { list -> list.map { it.toDomain() } }

    /**
     * filterNotNull drops emissions while the pack row is absent, so collectors wait instead of
     * receiving null or failing after a deletion.
     */
    override fun avatarPackWithCompleteImagesFlow(id: AvatarPackId): Flow<AvatarPackWithCompleteImage> =
        dao.avatarPackWithCompleteImagesFlow(id.value).filterNotNull().map { it.toDomain() }

    /**
     * Overload keyed by request id; it returns a list with one entry per matching pack, which is
     * empty when none match.
     */
    override fun avatarPacksWithCompleteImagesFlow(id: AvatarPackRequestId): Flow<List<AvatarPackWithCompleteImage>> =
        dao.avatarPackWithCompleteImagesFlow(id.value).map { list -> list.map { it.toDomain() } }

    /**
     * Statuses cross to the database enum by constant name, so every AvatarPack.Status needs an
     * AvatarPackDb.Status of the same name, or valueOf throws.
     */
    override suspend fun getAvatarPacksWithoutStatuses(statuses: List<AvatarPack.Status>): List<AvatarPack> =
        io { dao.getAvatarPacksWithoutStatuses(statuses.map { it.toDb() }).map { it.toDomain() } }

    override suspend fun getAvatarPacksWithStatuses(statuses: List<AvatarPack.Status>): List<AvatarPack> =
        io { dao.getAvatarPacksWithStatuses(statuses.map { it.toDb() }).map { it.toDomain() } }

    override suspend fun removeRawImagesByPackId(id: AvatarPackId) = dao.removeRawImagesByPackId(id.value)

    override suspend fun removeCompleteImagesByPackId(id: AvatarPackId) = dao.removeCompleteImagesByPackId(id.value)

    override suspend fun updatePackState(id: AvatarPackId, state: AvatarPack.Status) =
        io { dao.updateState(id.value, state.toDb()) }

    /**
     * For example, styles a and b are stored as "a,b", and an empty list as "", which reads back
     * as null. An id containing a comma would split into two ids on read.
     */
    override suspend fun updateAdditionalStyles(id: AvatarPackId, additionalStyles: List<AvatarStyleId>) =
        io { dao.updateAdditionalStyles(id.value, additionalStyles.joinToString(STYLES_SEPARATOR) { it.value }) }

    override suspend fun markPackAsViewed(id: AvatarPackId) = io { dao.markPackAsViewed(id.value) }

    override suspend fun markPackAsFast(id: AvatarPackId) = io { dao.markPackAsFast(id.value) }

    override suspend fun updatePacksStatus(ids: List<AvatarPackId>, status: AvatarPack.Status) =
        dao.updatePacksStatus(ids.map { it.value }, status.toDb())

    /**
     * The request id and the server pack id are written by one DAO call, so both always come from
     * the same PackInfo.
     */
    override suspend fun updatePackRequestId(id: AvatarPackId, packInfo: PackInfo) =
        io { dao.updateRequestIdAndPackServerId(id.value, packInfo.requestId.value, packInfo.packId.value) }

    override suspend fun getCountAvatarPacksWithoutStatuses(statuses: List<AvatarPack.Status>): Int =
        io { dao.getCountAvatarPacksWithoutStatuses(statuses.map { it.toDb() }) }

    override suspend fun updatePackName(id: AvatarPackId, packName: String) = io { dao.updatePackName(id.value, packName) }

    override suspend fun updatePackTimestamp(id: AvatarPackId, timestamp: Calendar) =
        io { dao.updatePackTimestamp(id.value, timestamp.timeInMillis) }

    override suspend fun updatePackStyle(id: AvatarPackId, style: String?) = io { dao.updateStyle(id.value, style.orEmpty()) }

    /**
     * The skin crosses to the database enum by constant name; both enums must define the same
     * names, and the class name mapping below works the same way.
     */
    override suspend fun updatePackSkin(id: AvatarPackId, skin: AvatarPack.Skin) =
        io { dao.updateSkin(id.value, AvatarPackDb.Skin.valueOf(skin.name)) }

    override suspend fun updatePreviewPath(id: AvatarPackId, path: String?) = io { dao.updatePreviewPath(id.value, path.orEmpty()) }

    override suspend fun updatePackClassName(id: AvatarPackId, className: AvatarPack.ClassName) =
        io { dao.updateClassName(id.value, AvatarPackDb.ClassName.valueOf(className.name)) }

    override suspend fun savePack(item: AvatarPack): AvatarPackId = AvatarPackId(dao.insertPack(item.toDb()))

    /**
     * Any id that is not above 0 becomes null, and results keep the input order. For example, row
     * ids 7 and -1 give RawImageId(7) and null, where the null marks an image that got no row.
     */
    override suspend fun saveRawImage(rawImages: List<RawImage>): List<RawImageId?> =
        dao.insertRawImages(rawImages.map { RawImageDb(it.id.value, it.packId.value, it.path.value, it.isUploaded) })
            .map { id -> RawImageId(id).takeIf { id > 0 } }

    /**
     * Every image is stored under the id argument, not its own packId, and non-positive row ids
     * become null as with raw images.
     */
    override suspend fun saveCompleteImages(id: AvatarPackId, completeImages: List<CompleteImage>): List<CompleteImageId?> =
        dao.insertCompleteImages(completeImages.map { it.toDb(id) }).map { rowId -> CompleteImageId(rowId).takeIf { rowId > 0 } }

    override suspend fun updateCompleteImageDownloadStatus(
        completeImageId: CompleteImageId,
        id: AvatarPackId,
        localPath: String,
        isDownloaded: Boolean,
    ) = dao.updateCompleteImageDownloadStatus(completeImageId.value, id.value, localPath, isDownloaded)

    /**
     * Stores the upscaled path and the selection flag in one DAO call, so the two are written
     * together.
     */
    override suspend fun updateCompleteImageUpscale(
        completeImageId: CompleteImageId,
        packId: AvatarPackId,
        localPathUpScaled: String,
        isUpScaledSelected: Boolean,
    ) = io { dao.updateCompleteImageUpscale(completeImageId.value, packId.value, localPathUpScaled, isUpScaledSelected) }

    override suspend fun updateCompleteImageUpscaleSelected(
        completeImageId: CompleteImageId,
        packId: AvatarPackId,
        isUpScaledSelected: Boolean,
    ) = io { dao.updateCompleteImageUpscaleSelected(completeImageId.value, packId.value, isUpScaledSelected) }

    override suspend fun updateRawImageUploadStatus(rawImageId: RawImageId, isUploaded: Boolean) =
        io { dao.updateRawImageUploadStatus(rawImageId.value, isUploaded) }

    override suspend fun getNotDownloadedCompleteImagesByPackId(id: AvatarPackId): List<CompleteImage> =
        dao.getNotDownloadedCompleteImagesByPackId(id.value).map { it.toDomain() }

    override suspend fun getCompleteImagesByPackId(id: AvatarPackId): List<CompleteImage> =
        dao.getCompleteImagesByPackId(id.value).map { it.toDomain() }

    override suspend fun getCompleteImageByPackIdAndImageId(id: AvatarPackId, imageId: CompleteImageId): CompleteImage? =
        dao.getCompleteImageByPackIdAndImageId(id.value, imageId.value)?.toDomain()

    override suspend fun getCountAvatars(): Int = avatarsPrefsDataSource.getCountAvatars()

    override suspend fun setCountAvatars(count: Int) = avatarsPrefsDataSource.setCountAvatars(count)

    override suspend fun setNotifyUserAboutFailAvatars(value: Boolean) = avatarsPrefsDataSource.setNotifyUserAboutFailAvatars(value)

    override suspend fun getNotifyUserAboutFailAvatars(): Boolean = avatarsPrefsDataSource.getNotifyUserAboutFailAvatars()

    override fun isNeedNotifyUserAboutFailAvatarsFlow(): Flow<Boolean> = avatarsPrefsDataSource.isNeedNotifyUserAboutFailAvatarsFlow()

    override fun avatarGenerationCountFlow(): Flow<Int> = avatarsPrefsDataSource.avatarGenerationCountFlow()

    override suspend fun addAvatarGenerationsCount(count: Int) = avatarsPrefsDataSource.addAvatarGenerationsCount(count)

    override suspend fun removeOneAvatarGenerationCount() = avatarsPrefsDataSource.removeOneAvatarGenerationCount()

    override suspend fun removeAllAvatarGenerationsCount() = avatarsPrefsDataSource.removeAllAvatarGenerationsCount()

    /**
     * True only for a strictly positive count; a count of 0 or less reads as false.
     */
    override suspend fun hasAvatarGenerationsCount(): Boolean = avatarsPrefsDataSource.getAvatarGenerationCount() > 0

    override suspend fun setSelectedFullPackRequestId(requestId: AvatarPackRequestId?) =
        avatarsPrefsDataSource.setSelectedFullPackRequestId(requestId)

    /**
     * A null from prefs becomes an empty request id, so callers never receive null and must treat
     * an empty value as "none selected".
     */
    override suspend fun getSelectedFullPackRequestId(): AvatarPackRequestId =
        avatarsPrefsDataSource.getSelectedFullPackRequestId() ?: AvatarPackRequestId("")

    private fun AvatarPack.Status.toDb() = AvatarPackDb.Status.valueOf(name)

    private fun AvatarPackWithCompleteImageRelation.toDomain() =
        AvatarPackWithCompleteImage(avatarPackDb.toDomain(), images.map { it.toDomain() })

    private fun RawImageDb.toDomain() = RawImage(RawImageId(id), AvatarPackId(packId), RawImagePath(path), isUploaded)

    private fun CompleteImageDb.toDomain() = CompleteImage(
        id = CompleteImageId(id),
        packId = packId,
        imageUrl = CompleteImageUrl(url),
        localPath = CompleteImagePath(path),
        localPathUpScaled = pathUpScaled?.let { CompleteImagePath(it) },
        isUpScaledSelected = isUpScaledSelected,
        isDownloaded = isDownloaded,
    )

    private fun CompleteImage.toDb(packId: AvatarPackId) = CompleteImageDb(
        id = id.value,
        packId = packId.value,
        url = imageUrl.value,
        path = localPath.value,
        pathUpScaled = localPathUpScaled?.value,
        isUpScaledSelected = isUpScaledSelected,
        isDownloaded = isDownloaded,
    )

    /**
     * Empty strings for style, additional styles and preview path become null. This covers both
     * savePack, which writes nulls, and the update calls, which write "" for null, so both read
     * back alike.
     */
    private fun AvatarPackDb.toDomain() = AvatarPack(
        id = AvatarPackId(id),
        timestamp = timestamp,
        type = AvatarPack.Type.valueOf(type.name),
        packRequestId = packRequestId?.let { AvatarPackRequestId(it) },
        packServerId = packServerId?.let { AvatarPackServerId(it) },
        packName = packName?.let { AvatarPackName(it) },
        className = className?.let { AvatarPack.ClassName.valueOf(it.name) },
        skin = skin?.let { AvatarPack.Skin.valueOf(it.name) },
        style = style?.takeIf { it.isNotEmpty() }?.let { AvatarStyleId(it) },
        additionalStyles = additionalStyles?.takeIf { it.isNotEmpty() }?.split(STYLES_SEPARATOR)?.map { AvatarStyleId(it) },
        viewed = viewed,
        isFast = isFast,
        status = AvatarPack.Status.valueOf(status.name),
        previewPath = previewPath?.takeIf { it.isNotEmpty() },
    )

    private fun AvatarPack.toDb() = AvatarPackDb(
        id = id.value,
        type = AvatarPackDb.Type.valueOf(type.name),
        packRequestId = packRequestId?.value,
        packServerId = packServerId?.value,
        timestamp = timestamp,
        packName = packName?.value,
        className = className?.let { AvatarPackDb.ClassName.valueOf(it.name) },
        skin = skin?.let { AvatarPackDb.Skin.valueOf(it.name) },
        style = style?.value,
        additionalStyles = additionalStyles?.joinToString(STYLES_SEPARATOR) { it.value },
        status = status.toDb(),
        viewed = viewed,
        isFast = isFast,
        previewPath = previewPath,
    )

    private companion object {
        // Also used to read stored rows, so changing it would make existing additional style
        // strings split wrongly.
        const val STYLES_SEPARATOR = ","
    }
}
