/*
 * Saves a selfie video file to the gallery on the IO dispatcher, under a title built from a
 * resource pattern and the selfie name.
 */
package org.cyridex.aiart.usecases.cases.share

import java.io.File
import kotlinx.coroutines.withContext
import org.cyridex.aiart.models.resources.ResTextName
import org.cyridex.aiart.repositories.api.IResourcesRepository
import org.cyridex.aiart.repositories.api.IVideoRepository
import org.cyridex.aiart.usecases.providers.IDispatchersUseCasesProvider

internal class PrepareSelfieVideoAndSaveInGalleryUseCase(
    private val dispatchersProvider: IDispatchersUseCasesProvider,
    private val videoRepository: IVideoRepository,
    private val resourcesRepository: IResourcesRepository
) : IPrepareSelfieVideoAndSaveInGalleryUseCase {

    override suspend fun invoke(file: File, selfieName: String) {
        withContext(dispatchersProvider.io) {
            // The SELFIE_NAME_VIDEO text is used as a String.format pattern with selfieName as its
            // only argument, e.g. "%s video" with "beach" gives "beach video". A pattern without a
            // placeholder drops the name.
            val title = resourcesRepository.getResourceText(ResTextName.SELFIE_NAME_VIDEO).format(selfieName)
            videoRepository.saveVideoToGallery(file, title)
        }
    }
}
