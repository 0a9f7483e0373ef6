/*
 * Prepares a picked image for object removal, saves the drawn mask, sends both to the removal
 * repository and tracks the request, its duration and the finalized step. Every failure comes back
 * as a failed Result. Save failures carry the interface's own exception types instead of the
 * underlying error, while a failure from the removal repository is returned as the repository gave
 * it.
 */
package org.cyridex.aiart.interactors.interactors

import android.graphics.Bitmap
import android.os.SystemClock
import org.cyridex.aiart.analytics.trackers.special.IRemoveObjectsEventsTracker
import org.cyridex.aiart.interactors.interactors.IImageRemoveObjectsScreenInteractor.NotFoundOriginalBitmapException
import org.cyridex.aiart.interactors.interactors.IImageRemoveObjectsScreenInteractor.NotSaveMaskException
import org.cyridex.aiart.interactors.interactors.IImageRemoveObjectsScreenInteractor.UnknownException
import org.cyridex.aiart.models.ImageEditorShape
import org.cyridex.aiart.models.ImageSource
import org.cyridex.aiart.repositories.api.IImageRepository
import org.cyridex.aiart.repositories.api.IRemoveObjectsRepository

class ImageRemoveObjectsScreenInteractor(
    private val imageRepository: IImageRepository,
    private val removeObjectsRepository: IRemoveObjectsRepository,
    private val tracker: IRemoveObjectsEventsTracker,
) : IImageRemoveObjectsScreenInteractor {

    /** The picked image is stored upright at the side the removal works on. */
    override suspend fun doInitSelectedImage(image: ImageSource.Local): Result<ImageSource.Local> = try {
        // Any failure of reading, cropping, rotating or saving becomes
        // NotFoundOriginalBitmapException, and the original cause is dropped.
        val file = imageRepository.saveImageBitmapWithCropAndRotationToImageRemoveObjectsStorage(
            filePath = image.localPath,
            imageSideSize = IMAGE_SIDE_SIZE,
        )
        Result.success(ImageSource.Local(file.path))
    } catch (e: Exception) {
        Result.failure(NotFoundOriginalBitmapException())
    }

    override suspend fun doRemoveObjects(
        image: ImageSource.Local,
        bitmapMask: Bitmap,
        shapes: List<ImageEditorShape>,
    ): Result<ImageSource.Local> {
        // A mask that cannot be saved ends the call before anything is tracked or sent.
        val mask = try {
            imageRepository.saveImageBitmapToImageRemoveObjectsStorage(bitmapMask)
        } catch (e: Exception) {
            return Result.failure(NotSaveMaskException())
        }
        tracker.trackRemoveObjectsRequest()
        // Timing starts after the request is tracked and uses the elapsed-time clock, so
        // wall-clock changes don't skew it.
        val start = SystemClock.elapsedRealtime()
        // Only the first returned file is used; an empty list turns into UnknownException inside
        // mapCatching.
        return removeObjectsRepository.queryRemoveObjects(image, ImageSource.Local(mask.path))
            .mapCatching { files -> ImageSource.Local(files.firstOrNull()?.filePath ?: throw UnknownException()) }
            .onSuccess {
                // Duration is in whole seconds, truncated: 2,700 ms elapsed reports 2. Failed
                // requests are not timed.
                tracker.trackRemoveObjectsRequestSuccessful(((SystemClock.elapsedRealtime() - start) / 1000).toInt())
            }
    }

    override suspend fun doTrackRemoveObjectsFinalizedEvent() {
        tracker.trackRemoveObjectsFinalizedEvent()
    }

    private companion object {
        const val IMAGE_SIDE_SIZE = 2048
    }
}
