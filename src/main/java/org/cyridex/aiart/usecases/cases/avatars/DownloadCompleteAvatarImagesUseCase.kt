/*
 * Downloads a pack's finished avatar images and turns the outcome into a pack status and a
 * DownloadResult. It marks the pack DOWNLOAD_PHOTOS, then fetches each image not yet downloaded,
 * decodes and saves it, and records the saved path. Finally it recounts every image from storage
 * to choose Complete, PartiallyComplete or Retry.
 */
package org.cyridex.aiart.usecases.cases.avatars

import kotlinx.coroutines.withContext
import org.cyridex.aiart.models.avatar.AvatarPack
import org.cyridex.aiart.models.avatar.AvatarPackId
import org.cyridex.aiart.models.avatar.AvatarPackRequestId
import org.cyridex.aiart.repositories.api.IAvatarsPackRepository
import org.cyridex.aiart.repositories.api.IImageRepository
import org.cyridex.aiart.usecases.cases.avatars.IDownloadCompleteAvatarImagesUseCase.DownloadResult
import org.cyridex.aiart.usecases.providers.IDispatchersUseCasesProvider

/** Downloads the pack's images not yet stored into the avatars results and records each path. */
internal class DownloadCompleteAvatarImagesUseCase(
    private val dispatchersProvider: IDispatchersUseCasesProvider,
    private val avatarsPackRepository: IAvatarsPackRepository,
    private val imageRepository: IImageRepository,
) : IDownloadCompleteAvatarImagesUseCase {

    override suspend fun invoke(packId: AvatarPackId, packRequestId: AvatarPackRequestId): DownloadResult =
        withContext(dispatchersProvider.io) {
            avatarsPackRepository.updatePackStatus(packId, AvatarPack.Status.DOWNLOAD_PHOTOS)
            // onSuccess and runCatching swallow a failed stream or save for one image, so the loop
            // moves on and that image stays not downloaded for a later call.
            avatarsPackRepository.getNotDownloadedCompleteImagesByPackId(packId).forEach { image ->
                avatarsPackRepository.avatarToStream(image.imageUrl.value).onSuccess { stream ->
                    runCatching {
                        // use closes both the stream and the bitmap even when saving throws.
                        val file = stream.use { imageRepository.getBitmapFromInputStream(it) }
                            .use { imageRepository.saveImageBitmapToAvatarsResultStorage(it) }
                        avatarsPackRepository.updateCompleteImageDownloadStatus(image.id, packId, file.path, true)
                    }
                }
            }
            // The count comes from storage, not from this run, so images fetched by earlier calls
            // count too: 4 of 4 gives Complete, 2 of 4 gives PartiallyComplete, and 0 of 4 or an
            // empty pack gives Retry with the status left at DOWNLOAD_PHOTOS.
            val images = avatarsPackRepository.getCompleteImagesByPackId(packId)
            val downloaded = images.count { it.isDownloaded }
            when {
                images.isNotEmpty() && downloaded == images.size -> {
                    avatarsPackRepository.updatePackStatus(packId, AvatarPack.Status.DOWNLOAD_PHOTOS_SUCCESSFULLY)
                    DownloadResult.Complete
                }
                downloaded > 0 -> {
                    avatarsPackRepository.updatePackStatus(packId, AvatarPack.Status.PARTIALLY_DOWNLOAD_PHOTOS_SUCCESSFULLY)
                    DownloadResult.PartiallyComplete
                }
                else -> DownloadResult.Retry
            }
        }
}
