/*
 * Declares local storage and server calls for avatar packs and for their raw and complete images.
 * Raw images carry an upload flag; complete images carry a download flag, a local path and upscale
 * state. The network types line up in order: requestUrls yields AvatarUrls; uploadFiles takes
 * AvatarUrls with raw image paths; requestPack takes AvatarUrls and returns PackInfo, which
 * updatePackRequestId accepts. requestPackStatus then queries by local and server id.
 */
package org.cyridex.aiart.repositories.api

import kotlinx.coroutines.flow.Flow
import java.io.InputStream
import java.util.Calendar
import org.cyridex.aiart.models.avatar.AvatarPack
import org.cyridex.aiart.models.avatar.AvatarPackId
import org.cyridex.aiart.models.avatar.AvatarPackRequestId
import org.cyridex.aiart.models.avatar.AvatarPackServerId
import org.cyridex.aiart.models.avatar.AvatarPackWithCompleteImage
import org.cyridex.aiart.models.avatar.AvatarPackWithRawImage
import org.cyridex.aiart.models.avatar.AvatarStyleId
import org.cyridex.aiart.models.avatar.AvatarUrls
import org.cyridex.aiart.models.avatar.CompleteImage
import org.cyridex.aiart.models.avatar.CompleteImageId
import org.cyridex.aiart.models.avatar.PackInfo
import org.cyridex.aiart.models.avatar.PackStatus
import org.cyridex.aiart.models.avatar.RawImage
import org.cyridex.aiart.models.avatar.RawImageId
import org.cyridex.aiart.models.avatar.RawImagePath
import org.cyridex.aiart.repositories.IAvatarProgressRepositoryCallback

interface IAvatarsPackRepository {

    /**
     * These lookups have nullable results, so a missing pack or image can come back as null.
     */
    suspend fun getCompleteImageByPackIdAndImageId(
        id: AvatarPackId,
        imageId: CompleteImageId
    ): CompleteImage?

    suspend fun getAvatarPackWithCompleteImagesByPackId(id: AvatarPackId): AvatarPackWithCompleteImage?

    suspend fun getAvatarPackWithRawImagesByPackId(id: AvatarPackId): AvatarPackWithRawImage?

    suspend fun removeRawImagesByPackId(id: AvatarPackId)

    suspend fun removeCompleteImagesByPackId(id: AvatarPackId)

    /**
     * The avatar count takes no pack id, so it is not tied to any single pack.
     */
    suspend fun setCountAvatars(count: Int)

    suspend fun getCountAvatars(): Int

    suspend fun updatePackClassName(id: AvatarPackId, className: AvatarPack.ClassName)

    suspend fun updateRawImageUploadStatus(rawImageId: RawImageId, isUploaded: Boolean)

    suspend fun getNotDownloadedCompleteImagesByPackId(id: AvatarPackId): List<CompleteImage>

    /**
     * The element type is nullable, so collectors must handle null.
     */
    fun avatarPackWithCompleteImagesFlow(id: AvatarPackId): Flow<AvatarPackWithCompleteImage?>

    suspend fun markPackAsFast(id: AvatarPackId)

    /**
     * Unlike the lookups above, this return type is non-null, so a missing id cannot be reported
     * as null.
     */
    suspend fun getAvatarPackById(id: AvatarPackId): AvatarPack

    suspend fun markPackAsViewed(id: AvatarPackId)

    val packsFlow: Flow<List<AvatarPack>>

    suspend fun updateAdditionalStyles(id: AvatarPackId, additionalStyles: List<AvatarStyleId>)

    suspend fun updatePackName(id: AvatarPackId, packName: String)

    /**
     * Both status filters return a nullable list, so null and an empty list can be distinct
     * outcomes.
     */
    suspend fun getAvatarPackWithoutStatuses(statuses: List<AvatarPack.Status>): List<AvatarPack>?

    suspend fun getAvatarPackWithStatuses(statuses: List<AvatarPack.Status>): List<AvatarPack>?


    suspend fun updatePackStatus(id: AvatarPackId, status: AvatarPack.Status)

    /**
     * Bulk form of updatePackStatus: it takes a list of ids and a single status.
     */
    suspend fun updatePacksStatus(ids: List<AvatarPackId>, status: AvatarPack.Status)

    suspend fun updatePackSkin(id: AvatarPackId, skin: AvatarPack.Skin)

    suspend fun updatePackStyle(id: AvatarPackId, style: String?)

    suspend fun updatePackTimestamp(id: AvatarPackId, timestamp: Calendar)

    suspend fun updatePackRequestId(id: AvatarPackId, packInfo: PackInfo)

    /**
     * Complete-image updates take both the image id and its pack id.
     */
    suspend fun updateCompleteImageDownloadStatus(
        completeImageId: CompleteImageId,
        packId: AvatarPackId,
        localPath: String,
        isDownloaded: Boolean,
    )

    /**
     * Sets only the upscale-selected flag; the next method also records the path of the upscaled
     * file.
     */
    suspend fun updateCompleteImageUpscaleSelected(
        completeImageId: CompleteImageId,
        packId: AvatarPackId,
        isUpScaledSelected: Boolean,
    )

    suspend fun updateCompleteImageUpscale(
        completeImageId: CompleteImageId,
        packId: AvatarPackId,
        localPathUpScaled: String,
        isUpScaledSelected: Boolean,
    )

    /**
     * The save methods return stored ids: one for the pack, and a list for raw or complete images.
     */
    suspend fun savePack(item: AvatarPack): AvatarPackId

    suspend fun saveRawImages(rawImage: List<RawImage>): List<RawImageId>

    suspend fun saveCompleteImages(id: AvatarPackId, completeImages: List<CompleteImage>): List<CompleteImageId>

    /**
     * Progress is reported through the callback; the outcome, including failure, comes back as a
     * Result of AvatarUrls.
     */
    suspend fun uploadFiles(
        urls: AvatarUrls,
        paths: List<RawImagePath>,
        avatarProgressCallback: IAvatarProgressRepositoryCallback
    ): Result<AvatarUrls>

    suspend fun requestUrls(): Result<AvatarUrls>

    suspend fun requestPack(
        packId: AvatarPackId,
        className: AvatarPack.ClassName,
        skin: AvatarPack.Skin?,
        styles: List<AvatarStyleId>,
        avatarUrls: AvatarUrls,
        isBranchFast: Boolean,
    ): Result<PackInfo>

    /**
     * Needs both the local pack id and the server-side id.
     */
    suspend fun requestPackStatus(
        packId: AvatarPackId,
        packServerId: AvatarPackServerId,
    ): Result<PackStatus>


    /**
     * Returns the content at url as an InputStream wrapped in a Result, for the caller to read.
     */
    suspend fun avatarToStream(url: String): Result<InputStream>

    /**
     * The id is nullable, and the setter below also accepts null.
     */
    suspend fun getSelectedFullPackRequestId(): AvatarPackRequestId?

    suspend fun setSelectedFullPackRequestId(requestId: AvatarPackRequestId?)

    suspend fun avatarServiceIsAvailable(): Boolean

    suspend fun getCompleteImagesByPackId(id: AvatarPackId): List<CompleteImage>

    val avatarPacksWithCompleteImagesFlow: Flow<List<AvatarPackWithCompleteImage>>

    /**
     * Overload of the property above, narrowed to one request id.
     */
    fun avatarPacksWithCompleteImagesFlow(id: AvatarPackRequestId): Flow<List<AvatarPackWithCompleteImage>>
}
