/*
 * Backs three repository interfaces for avatar packs. Pack, image, counter and notification-flag
 * calls go straight to a local data source, and pack requests, status, URL and upload calls go to
 * a remote pack source. Downloads go to a file source. Most methods pass calls and results through
 * unchanged. A few adapt them: saved id lists drop nulls, and one complete-images flow fills
 * missing previews. Upload progress is re-wrapped, availability collapses to a boolean, and each
 * pack request gets a seed derived from how many active packs the local store holds.
 */
package org.cyridex.aiart.repositories.impl

import java.io.InputStream
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.datasources.sources.local.avatars.IAvatarsPackLocalDataSource
import org.cyridex.aiart.datasources.sources.remote.avatars.IAvatarsPackRemoteDataSource
import org.cyridex.aiart.datasources.sources.remote.file.IFilesRemoteDataSource
import org.cyridex.aiart.datasources.utils.IAvatarProgressDatasourceCallback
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
import org.cyridex.aiart.repositories.api.IAvatarGenerationCountRepository
import org.cyridex.aiart.repositories.api.IAvatarsNotifyUserRepository
import org.cyridex.aiart.repositories.api.IAvatarsPackRepository

/**
 * The local data source is internal rather than private because
 * AvatarPacksWithCompleteImagesCollector writes preview paths through it.
 */
internal class AvatarsPackRepositoryImpl(
    internal val avatarsPackLocalDataSource: IAvatarsPackLocalDataSource,
    private val avatarsPackRemoteDataSource: IAvatarsPackRemoteDataSource,
    private val fileRemoteDataSource: IFilesRemoteDataSource,
) : IAvatarsPackRepository,
    IAvatarGenerationCountRepository,
    IAvatarsNotifyUserRepository {

    /**
     * Built once at construction, so every reader shares this one Flow object instead of calling
     * the local source again.
     */
    override val packsFlow: Flow<List<AvatarPack>> = avatarsPackLocalDataSource.packsFlow()

    /**
     * Passing this during construction works because the collector only reads
     * avatarsPackLocalDataSource, a constructor property already set, and does so only when the
     * flow is collected later. This is the only complete-images flow here that fills missing
     * previews.
     */
    override val avatarPacksWithCompleteImagesFlow: Flow<
            List<AvatarPackWithCompleteImage>> =
        AvatarPacksWithCompleteImagesFlow(
            avatarsPackLocalDataSource.getAvatarPacksWithCompleteImagesFlow(),
            this,
        )

    override suspend fun getAvatarPackById(id: AvatarPackId): AvatarPack =
        avatarsPackLocalDataSource.getAvatarPackById(id)

    override suspend fun getAvatarPackWithRawImagesByPackId(
        id: AvatarPackId,
    ): AvatarPackWithRawImage = avatarsPackLocalDataSource.getAvatarPackWithRawImagesByPackId(id)

    override suspend fun getAvatarPackWithoutStatuses(statuses: List<AvatarPack.Status>): List<AvatarPack> =
        avatarsPackLocalDataSource.getAvatarPacksWithoutStatuses(statuses)

    override suspend fun getAvatarPackWithStatuses(statuses: List<AvatarPack.Status>): List<AvatarPack> =
        avatarsPackLocalDataSource.getAvatarPacksWithStatuses(statuses)

    /**
     * Unlike the property above, this per-request flow is returned unwrapped, so packs without a
     * preview keep an empty one here.
     */
    override fun avatarPacksWithCompleteImagesFlow(
        id: AvatarPackRequestId,
    ): Flow<List<AvatarPackWithCompleteImage>> =
        avatarsPackLocalDataSource.avatarPacksWithCompleteImagesFlow(id)

    /**
     * Also unwrapped; preview filling does not apply to this single-pack flow.
     */
    override fun avatarPackWithCompleteImagesFlow(
        id: AvatarPackId,
    ): Flow<AvatarPackWithCompleteImage> =
        avatarsPackLocalDataSource.avatarPackWithCompleteImagesFlow(id)

    override suspend fun getAvatarPackWithCompleteImagesByPackId(
        id: AvatarPackId,
    ): AvatarPackWithCompleteImage =
        avatarsPackLocalDataSource.getAvatarPackWithCompleteImagesByPackId(id)

    override suspend fun markPackAsViewed(id: AvatarPackId) =
        avatarsPackLocalDataSource.markPackAsViewed(id)

    override suspend fun markPackAsFast(id: AvatarPackId) =
        avatarsPackLocalDataSource.markPackAsFast(id)

    override suspend fun removeCompleteImagesByPackId(id: AvatarPackId) =
        avatarsPackLocalDataSource.removeCompleteImagesByPackId(id)

    override suspend fun removeRawImagesByPackId(id: AvatarPackId) =
        avatarsPackLocalDataSource.removeRawImagesByPackId(id)

    override suspend fun savePack(item: AvatarPack): AvatarPackId =
        avatarsPackLocalDataSource.savePack(item)

    /**
     * Null ids from the local source are dropped, so the result can be shorter than the input and
     * stop lining up by position. For example, three images with one null id give two ids.
     */
    override suspend fun saveRawImages(
        rawImage: List<RawImage>,
    ): List<RawImageId> = avatarsPackLocalDataSource.saveRawImage(rawImage).filterNotNull()

    override suspend fun updateRawImageUploadStatus(rawImageId: RawImageId, isUploaded: Boolean) =
        avatarsPackLocalDataSource.updateRawImageUploadStatus(rawImageId, isUploaded)

    /**
     * Delegates to updatePackState, which has a different name on the local side.
     */
    override suspend fun updatePackStatus(
        id: AvatarPackId,
        status: AvatarPack.Status,
    ) = avatarsPackLocalDataSource.updatePackState(id, status)

    override suspend fun updatePacksStatus(
        ids: List<AvatarPackId>,
        status: AvatarPack.Status,
    ) = avatarsPackLocalDataSource.updatePacksStatus(
        ids,
        status,
    )

    override suspend fun updatePackTimestamp(id: AvatarPackId, timestamp: Calendar) =
        avatarsPackLocalDataSource.updatePackTimestamp(id, timestamp)

    override suspend fun updatePackClassName(id: AvatarPackId, className: AvatarPack.ClassName) =
        avatarsPackLocalDataSource.updatePackClassName(id, className)

    override suspend fun updatePackSkin(id: AvatarPackId, skin: AvatarPack.Skin) =
        avatarsPackLocalDataSource.updatePackSkin(id, skin)

    override suspend fun updatePackName(id: AvatarPackId, packName: String) =
        avatarsPackLocalDataSource.updatePackName(id, packName)

    override suspend fun updatePackStyle(id: AvatarPackId, style: String?) =
        avatarsPackLocalDataSource.updatePackStyle(id, style)

    override suspend fun updateAdditionalStyles(id: AvatarPackId, additionalStyles: List<AvatarStyleId>) =
        avatarsPackLocalDataSource.updateAdditionalStyles(id, additionalStyles)

    /**
     * Stores the PackInfo that a successful requestPack returns for this pack.
     */
    override suspend fun updatePackRequestId(
        id: AvatarPackId,
        packInfo: PackInfo,
    ) = avatarsPackLocalDataSource.updatePackRequestId(id, packInfo)

    override suspend fun getCompleteImagesByPackId(
        id: AvatarPackId,
    ): List<CompleteImage> = avatarsPackLocalDataSource.getCompleteImagesByPackId(id)

    override suspend fun getNotDownloadedCompleteImagesByPackId(
        id: AvatarPackId,
    ): List<CompleteImage> = avatarsPackLocalDataSource.getNotDownloadedCompleteImagesByPackId(id)

    override suspend fun getCompleteImageByPackIdAndImageId(
        id: AvatarPackId,
        imageId: CompleteImageId,
    ): CompleteImage? = avatarsPackLocalDataSource.getCompleteImageByPackIdAndImageId(id, imageId)

    /**
     * Nulls are dropped here as in saveRawImages, so ids may not line up with completeImages by
     * index.
     */
    override suspend fun saveCompleteImages(
        id: AvatarPackId,
        completeImages: List<CompleteImage>,
    ): List<CompleteImageId> = avatarsPackLocalDataSource.saveCompleteImages(
        id,
        completeImages,
    ).filterNotNull()

    override suspend fun removeOneAvatarGenerationCount() =
        avatarsPackLocalDataSource.removeOneAvatarGenerationCount()

    override suspend fun removeAllAvatarGenerationsCount() =
        avatarsPackLocalDataSource.removeAllAvatarGenerationsCount()

    override fun isNeedNotifyUserAboutFailAvatarsFlow(): Flow<Boolean> =
        avatarsPackLocalDataSource.isNeedNotifyUserAboutFailAvatarsFlow()

    override suspend fun getNotifyUserAboutFailAvatars(): Boolean =
        avatarsPackLocalDataSource.getNotifyUserAboutFailAvatars()

    override suspend fun setNotifyUserAboutFailAvatars(value: Boolean) =
        avatarsPackLocalDataSource.setNotifyUserAboutFailAvatars(value)

    override fun avatarGenerationCountFlow(): Flow<Int> =
        avatarsPackLocalDataSource.avatarGenerationCountFlow()

    override suspend fun hasAvatarGenerationsCount(): Boolean =
        avatarsPackLocalDataSource.hasAvatarGenerationsCount()

    override suspend fun addAvatarGenerationsCount(count: Int) =
        avatarsPackLocalDataSource.addAvatarGenerationsCount(count)

    override suspend fun getCountAvatars(): Int = avatarsPackLocalDataSource.getCountAvatars()

    override suspend fun setCountAvatars(count: Int) =
        avatarsPackLocalDataSource.setCountAvatars(count)

    override suspend fun getSelectedFullPackRequestId(): AvatarPackRequestId? =
        avatarsPackLocalDataSource.getSelectedFullPackRequestId()

    override suspend fun setSelectedFullPackRequestId(requestId: AvatarPackRequestId?) =
        avatarsPackLocalDataSource.setSelectedFullPackRequestId(requestId)

    /**
     * The seed is computed from the local store on every call, before the network request. A null
     * skin is passed through as is.
     */
    override suspend fun requestPack(
        packId: AvatarPackId,
        className: AvatarPack.ClassName,
        skin: AvatarPack.Skin?,
        styles: List<AvatarStyleId>,
        avatarUrls: AvatarUrls,
        isBranchFast: Boolean,
    ): Result<PackInfo> = avatarsPackRemoteDataSource.requestPack(
        className,
        skin,
        styles,
        avatarUrls,
        getSeed(),
        isBranchFast,
    )

    /**
     * Stores the local file path together with the downloaded flag in one call.
     */
    override suspend fun updateCompleteImageDownloadStatus(
        completeImageId: CompleteImageId,
        packId: AvatarPackId,
        localPath: String,
        isDownloaded: Boolean,
    ) = avatarsPackLocalDataSource.updateCompleteImageDownloadStatus(
        completeImageId,
        packId,
        localPath,
        isDownloaded,
    )

    /**
     * Only toggles which version is selected. Use updateCompleteImageUpscale when the upscaled
     * file path must also be recorded.
     */
    override suspend fun updateCompleteImageUpscaleSelected(
        completeImageId: CompleteImageId,
        packId: AvatarPackId,
        isUpScaledSelected: Boolean,
    ) = avatarsPackLocalDataSource.updateCompleteImageUpscaleSelected(
        completeImageId,
        packId,
        isUpScaledSelected,
    )

    /**
     * Records the upscaled file's path and the selection flag together.
     */
    override suspend fun updateCompleteImageUpscale(
        completeImageId: CompleteImageId,
        packId: AvatarPackId,
        localPathUpScaled: String,
        isUpScaledSelected: Boolean,
    ) = avatarsPackLocalDataSource.updateCompleteImageUpscale(
        completeImageId,
        packId,
        localPathUpScaled,
        isUpScaledSelected,
    )

    /**
     * The remote source takes the raw value of the local pack id alongside the server id.
     */
    override suspend fun requestPackStatus(
        packId: AvatarPackId,
        packServerId: AvatarPackServerId,
    ): Result<PackStatus> =
        avatarsPackRemoteDataSource.requestPackStatus(packId.value, packServerId)

    override suspend fun requestUrls(): Result<AvatarUrls> =
        avatarsPackRemoteDataSource.requestUrls()

    override suspend fun uploadFiles(
        urls: AvatarUrls,
        paths: List<RawImagePath>,
        avatarProgressCallback: IAvatarProgressRepositoryCallback,
    ): Result<AvatarUrls> {
        // Wraps the repository-level callback in the datasource callback type that the remote
        // source expects. Each report is forwarded with its file path and progress unchanged.
        val callback = IAvatarProgressDatasourceCallback { fileToUploadPath, progress ->
            avatarProgressCallback.update(fileToUploadPath, progress)
        }
        // The Result, including any failure, is returned as is.
        val uploadFiles =
            avatarsPackRemoteDataSource.uploadFiles(urls, paths, callback)
        return uploadFiles
    }

    /**
     * A successful Result holds an open stream that the caller reads and closes.
     */
    override suspend fun avatarToStream(
        url: String,
    ): Result<InputStream> = fileRemoteDataSource.downloadFile(url)

    /**
     * Any failure becomes false. The success value itself is discarded.
     */
    override suspend fun avatarServiceIsAvailable(): Boolean =
        avatarsPackRemoteDataSource
            .avatarServiceIsAvailable()
            .isSuccess

    // No seed while there is no active pack, otherwise -1.
    private suspend fun getSeed(): Int? {
        // Counts packs whose status is none of the three listed. Packs that are unprocessed,
        // trashed or only starting photo upload do not count as active.
        val countActivePack = avatarsPackLocalDataSource.getCountAvatarPacksWithoutStatuses(
            listOf(
                AvatarPack.Status.NOT_PROCESSED,
                AvatarPack.Status.TRASH,
                AvatarPack.Status.UPLOAD_PHOTOS_STARTED,
            ),
        )
        // For example, if the only two packs are NOT_PROCESSED and TRASH, the count is 0 and the
        // seed is null. One pack in any other status gives a count of 1 and a seed of -1.
        val seed = if (countActivePack == 0) {
            null
        } else {
            -1
        }
        return seed
    }
}
