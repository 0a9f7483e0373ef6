/*
 * Saves a video file to the device gallery by passing it to the video repository on the injected
 * IO dispatcher. Nothing is returned, and any exception from the repository reaches the caller.
 */
package org.cyridex.aiart.usecases.cases.share

import java.io.File
import kotlinx.coroutines.withContext
import org.cyridex.aiart.repositories.api.IVideoRepository
import org.cyridex.aiart.usecases.providers.IDispatchersUseCasesProvider

class PrepareVideoAndSaveInGalleryUseCase(
    private val dispatchersProvider: IDispatchersUseCasesProvider,
    private val videoRepository: IVideoRepository
) : IPrepareVideoAndSaveInGalleryUseCase {
    override suspend operator fun invoke(file: File) {
        withContext(dispatchersProvider.io) {
            videoRepository.saveVideoToGallery(file)
        }
    }
}
