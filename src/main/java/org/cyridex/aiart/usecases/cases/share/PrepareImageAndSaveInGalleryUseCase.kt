/*
 * Saves the file at the given path to the gallery on the IO dispatcher, and does nothing when no
 * file exists there.
 */
package org.cyridex.aiart.usecases.cases.share

import java.io.File
import kotlinx.coroutines.withContext
import org.cyridex.aiart.repositories.api.IImageRepository
import org.cyridex.aiart.usecases.providers.IDispatchersUseCasesProvider

internal class PrepareImageAndSaveInGalleryUseCase(
    private val dispatchersProvider: IDispatchersUseCasesProvider,
    private val imageRepository: IImageRepository
) : IPrepareImageAndSaveInGalleryUseCase {

    override suspend fun invoke(path: String): Unit = withContext(dispatchersProvider.io) {
        val modifiedFile = File(path)
        // A missing path is silently ignored: no error is raised, and the caller gets Unit either
        // way.
        if (modifiedFile.exists()) {
            imageRepository.saveImageToGallery(modifiedFile)
        }
    }
}
