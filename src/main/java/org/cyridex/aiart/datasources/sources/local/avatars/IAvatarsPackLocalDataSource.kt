/*
 * Declares the local store for avatar packs, their raw and complete images, and several avatar
 * counters and flags. Suspend functions do one-shot reads and writes. Functions that return a Flow
 * give streams that a caller collects to watch for changes. Most calls address a pack by
 * AvatarPackId, and complete-image updates take both the image id and its pack id. Status queries
 * take a list of AvatarPack.Status values, so several statuses can be matched in one call.
 */
package org.cyridex.aiart.datasources.sources.local.avatars

import java.util.Calendar

import kotlinx.coroutines.flow.Flow

import org.cyridex.aiart.models.avatar.AvatarPack
import org.cyridex.aiart.models.avatar.AvatarPackId
import org.cyridex.aiart.models.avatar.AvatarPackRequestId
import org.cyridex.aiart.models.avatar.AvatarPackWithCompleteImage
import org.cyridex.aiart.models.avatar.AvatarPackWithRawImage
import org.cyridex.aiart.models.avatar.AvatarStyleId
import org.cyridex.aiart.models.avatar.CompleteImage
import org.cyridex.aiart.models.avatar.CompleteImageId
import org.cyridex.aiart.models.avatar.PackInfo
import org.cyridex.aiart.models.avatar.RawImage
import org.cyridex.aiart.models.avatar.RawImageId

internal interface IAvatarsPackLocalDataSource {
    /** Packs **/
    suspend fun getAvatarPackWithCompleteImagesByPackId(
        id: AvatarPackId,
    ): AvatarPackWithCompleteImage

    suspend fun getAvatarPackWithRawImagesByPackId(
        id: AvatarPackId,
    ): AvatarPackWithRawImage

    suspend fun getAvatarPackById(
        id: AvatarPackId,
    ): AvatarPack

    /**
     * This function does not suspend; it returns a Flow that does its work only when collected.
     */
    fun packsFlow(): Flow<List<AvatarPack>>

    fun getAvatarPacksWithCompleteImagesFlow(): Flow<List<AvatarPackWithCompleteImage>>

    fun avatarPackWithCompleteImagesFlow(id: AvatarPackId): Flow<AvatarPackWithCompleteImage>

    /**
     * Unlike avatarPackWithCompleteImagesFlow, this takes an AvatarPackRequestId and yields a list
     * of packs rather than a single pack.
     */
    fun avatarPacksWithCompleteImagesFlow(
        id: AvatarPackRequestId,
    ): Flow<List<AvatarPackWithCompleteImage>>

    suspend fun getAvatarPacksWithoutStatuses(
        statuses: List<AvatarPack.Status>,
    ): List<AvatarPack>

    suspend fun getAvatarPacksWithStatuses(
        statuses: List<AvatarPack.Status>,
    ): List<AvatarPack>

    suspend fun removeRawImagesByPackId(id: AvatarPackId)
    suspend fun removeCompleteImagesByPackId(id: AvatarPackId)

    suspend fun updatePackState(
        id: AvatarPackId,
        state: AvatarPack.Status,
    )

    suspend fun updateAdditionalStyles(
        id: AvatarPackId,
        additionalStyles: List<AvatarStyleId>,
    )

    suspend fun markPackAsViewed(id: AvatarPackId)
    suspend fun markPackAsFast(id: AvatarPackId)

    /**
     * This applies one status to a whole list of ids, where updatePackState takes a single id.
     */
    suspend fun updatePacksStatus(ids: List<AvatarPackId>, status: AvatarPack.Status)

    suspend fun updatePackRequestId(id: AvatarPackId, packInfo: PackInfo)

    suspend fun getCountAvatarPacksWithoutStatuses(statuses: List<AvatarPack.Status>): Int

    suspend fun updatePackName(id: AvatarPackId, packName: String)
    suspend fun updatePackTimestamp(id: AvatarPackId, timestamp: Calendar)
    /**
     * Style and preview path accept null, while name, skin and class name do not.
     */
    suspend fun updatePackStyle(id: AvatarPackId, style: String?)
    suspend fun updatePackSkin(id: AvatarPackId, skin: AvatarPack.Skin)
    suspend fun updatePreviewPath(id: AvatarPackId, path: String?)
    suspend fun updatePackClassName(id: AvatarPackId, className: AvatarPack.ClassName)

    /** Images **/
    suspend fun savePack(item: AvatarPack): AvatarPackId
    /**
     * The returned ids are nullable, so callers must handle an entry that has no id.
     */
    suspend fun saveRawImage(rawImages: List<RawImage>): List<RawImageId?>
    /**
     * Complete images are saved against a pack id, while raw images take no pack id here.
     */
    suspend fun saveCompleteImages(id: AvatarPackId, completeImages: List<CompleteImage>): List<CompleteImageId?>

    suspend fun updateCompleteImageDownloadStatus(
        completeImageId: CompleteImageId,
        id: AvatarPackId,
        localPath: String,
        isDownloaded: Boolean,
    )

    /**
     * Sets the upscaled path and the selection flag together, whereas
     * updateCompleteImageUpscaleSelected changes only the flag.
     */
    suspend fun updateCompleteImageUpscale(
        completeImageId: CompleteImageId,
        packId: AvatarPackId,
        localPathUpScaled: String,
        isUpScaledSelected: Boolean,
    )

    suspend fun updateCompleteImageUpscaleSelected(
        completeImageId: CompleteImageId,
        packId: AvatarPackId,
        isUpScaledSelected: Boolean,
    )

    suspend fun updateRawImageUploadStatus(rawImageId: RawImageId, isUploaded: Boolean)

    suspend fun getNotDownloadedCompleteImagesByPackId(id: AvatarPackId): List<CompleteImage>

    suspend fun getCompleteImagesByPackId(id: AvatarPackId): List<CompleteImage>

    /**
     * The return is nullable, so a missing image comes back as null.
     */
    suspend fun getCompleteImageByPackIdAndImageId(id: AvatarPackId, imageId: CompleteImageId): CompleteImage?

    /* ========= Avatar Counter ========== */
    suspend fun getCountAvatars(): Int

    suspend fun setCountAvatars(count: Int)

    /** Notify user **/
    suspend fun setNotifyUserAboutFailAvatars(value: Boolean)

    suspend fun getNotifyUserAboutFailAvatars(): Boolean

    /* ========= Avatar Generation ========== */
    fun isNeedNotifyUserAboutFailAvatarsFlow(): Flow<Boolean>

    fun avatarGenerationCountFlow(): Flow<Int>

    /**
     * The generation count can be raised by a given amount, lowered by one, or cleared, and
     * hasAvatarGenerationsCount checks it.
     */
    suspend fun addAvatarGenerationsCount(count: Int)

    suspend fun removeOneAvatarGenerationCount()

    suspend fun removeAllAvatarGenerationsCount()

    suspend fun hasAvatarGenerationsCount(): Boolean

    /* ========= Selected full pack request ========= */
    suspend fun setSelectedFullPackRequestId(requestId: AvatarPackRequestId?)
    suspend fun getSelectedFullPackRequestId(): AvatarPackRequestId

}
