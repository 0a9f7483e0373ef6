/*
 * Room DAO for avatar packs and their raw and complete images. Raw images track an upload flag,
 * and complete images track download and upscale state. Packs are addressed by the local Long id,
 * while the server's request id and pack id are Strings. Reads come as suspend calls, blocking
 * calls or Flows, with nullable results where a pack may be missing.
 */
package org.cyridex.aiart.database.dao

import androidx.room.Dao
import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.database.model.avatars.AvatarPackDb
import org.cyridex.aiart.database.model.avatars.CompleteImageDb
import org.cyridex.aiart.database.model.avatars.RawImageDb
import org.cyridex.aiart.database.model.avatars.relationships.AvatarPackWithCompleteImageRelation
import org.cyridex.aiart.database.model.avatars.relationships.AvatarPackWithRawImageRelation

@Dao
abstract class AvatarPackDao {

    abstract fun updateState(packId: Long, status: AvatarPackDb.Status)

    abstract fun updateClassName(packId: Long, className: AvatarPackDb.ClassName)

    abstract fun updateSkin(packId: Long, skin: AvatarPackDb.Skin)

    abstract fun updateStyle(packId: Long, style: String)

    abstract fun updatePackName(packId: Long, packName: String)

    abstract fun updatePackTimestamp(packId: Long, timestamp: Long)

    /**
     * Writes both server identifiers in one call, so they change together.
     */
    abstract fun updateRequestIdAndPackServerId(packId: Long, requestId: String, packIdServerId: String)

    abstract fun updatePreviewPath(packId: Long, previewPath: String)

    abstract fun updateAdditionalStyles(packId: Long, additionalStyles: String)

    abstract fun markPackAsViewed(packId: Long)

    abstract fun markPackAsFast(packId: Long)

    abstract fun updateRawImageUploadStatus(rawImageId: Long, isUploaded: Boolean)

    /**
     * Complete-image updates match both the image id and the pack id.
     */
    abstract fun updateCompleteImageUpscale(completeImageId: Long, packId: Long, pathUpscale: String, isUpscaleSelected: Boolean)

    abstract fun updateCompleteImageUpscaleSelected(completeImageId: Long, packId: Long, isUpScaledSelected: Boolean)

    /**
     * Batch form of updateState for several packs at once.
     */
    abstract suspend fun updatePacksStatus(ids: List<Long>, status: AvatarPackDb.Status)

    abstract suspend fun updateCompleteImageDownloadStatus(completeImageId: Long, packId: Long, localPath: String, isDownloaded: Boolean)

    abstract suspend fun removeRawImagesByPackId(packId: Long)

    abstract suspend fun removeCompleteImagesByPackId(packId: Long)

    abstract fun packsFlow(): Flow<List<AvatarPackDb>>

    abstract suspend fun getAvatarPackWithRawImages(packId: Long): AvatarPackWithRawImageRelation?

    abstract suspend fun getAvatarPackWithCompleteImagesByPackId(packId: Long): AvatarPackWithCompleteImageRelation?

    abstract suspend fun getNotDownloadedCompleteImagesByPackId(packId: Long): List<CompleteImageDb>

    abstract suspend fun getCompleteImagesByPackId(packId: Long): List<CompleteImageDb>

    abstract suspend fun getCompleteImageByPackIdAndImageId(packId: Long, id: Long): CompleteImageDb?

    abstract fun avatarPackWithCompleteImagesFlow(packId: Long): Flow<AvatarPackWithCompleteImageRelation?>

    abstract fun avatarPackWithRawImagesFlow(packId: Long): Flow<AvatarPackWithRawImageRelation?>

    abstract fun getAvatarPackWithCompleteImagesFlow(): Flow<List<AvatarPackWithCompleteImageRelation>>

    /**
     * Keyed by the server request id and returning a list, unlike the nullable single-pack flow
     * that is keyed by the local id.
     */
    abstract fun avatarPackWithCompleteImagesFlow(requestId: String): Flow<List<AvatarPackWithCompleteImageRelation>>

    abstract suspend fun getAvatarPackById(packId: Long): AvatarPackDb?

    abstract suspend fun insertPack(item: AvatarPackDb): Long

    abstract suspend fun insertRawImages(rawImages: List<RawImageDb>): List<Long>

    abstract suspend fun insertCompleteImages(completeImages: List<CompleteImageDb>): List<Long>

    /**
     * Selects packs whose status is in the list; getAvatarPacksWithoutStatuses selects the rest,
     * and the count variant counts that rest without loading rows.
     */
    abstract fun getAvatarPacksWithStatuses(statuses: List<AvatarPackDb.Status>): List<AvatarPackDb>

    abstract fun getAvatarPacksWithoutStatuses(statuses: List<AvatarPackDb.Status>): List<AvatarPackDb>

    abstract fun getCountAvatarPacksWithoutStatuses(statuses: List<AvatarPackDb.Status>): Int
}
