/*
 * Saves cropped bitmaps through the image repository, running each save on the provider's io
 * dispatcher. Baby-maker crops go to baby storage, while generation and selfie crops both go to
 * crop storage. Each method returns the File that the repository call gives back.
 */
package org.cyridex.aiart.interactors.interactors

import kotlinx.coroutines.withContext
import org.cyridex.aiart.interactors.providers.IDispatchersInteractorsProvider
import org.cyridex.aiart.models.ImageBitmap
import org.cyridex.aiart.repositories.api.IImageRepository
import java.io.File

class ImageCropScreenInteractor(
    private val dispatchersProvider: IDispatchersInteractorsProvider,
    private val imageRepository: IImageRepository,
) : IImageCropScreenInteractor {

    override suspend fun doSaveImageForBabyMaker(
        bitmap: ImageBitmap,
    ): File = withContext(dispatchersProvider.io) {
        imageRepository.saveImageBitmapToBabyStorage(bitmap)
    }

    override suspend fun doSaveImageForGeneration(
        bitmap: ImageBitmap,
    ): File = withContext(dispatchersProvider.io) {
        imageRepository.saveImageBitmapToCropStorage(bitmap)
    }

    override suspend fun doSaveImageForSelfie(
        bitmap: ImageBitmap,
        imageSize: Int,
    ): File = withContext(dispatchersProvider.io) {
        // The bitmap is stored as is; imageSize is not applied.
        val scaledBitmap = bitmap

        imageRepository.saveImageBitmapToCropStorage(scaledBitmap)
    }
}
