/*
 * Saves a generation's selected image to the gallery on the io dispatcher, using either a plain
 * save or a watermarked one. The caller's skip flag is checked first. Otherwise the watermark
 * repository's enabled setting decides, and imgWatermark is used only on the watermarked path.
 */
package org.cyridex.aiart.usecases.cases.share

import kotlinx.coroutines.withContext
import org.cyridex.aiart.models.GenerationFile
import org.cyridex.aiart.repositories.api.IImageRepository
import org.cyridex.aiart.repositories.api.IWatermarkRepository
import org.cyridex.aiart.usecases.providers.IDispatchersUseCasesProvider
import java.io.File

class PrepareGenerationFileAndSaveInGalleryUseCase(
    private val dispatchersProvider: IDispatchersUseCasesProvider,
    private val watermarkRepository: IWatermarkRepository,
    private val imageRepository: IImageRepository,
) : IPrepareGenerationFileAndSaveInGalleryUseCase {

    override suspend operator fun invoke(
        generationFile: GenerationFile,
        imgWatermark: Int,
        skipWatermark: Boolean,
    ) {
        withContext(dispatchersProvider.io) {
            // The path from selectedFilePatch is used as is, with no existence check before
            // saving.
            val image = File(generationFile.selectedFilePatch)
            if (skipWatermark) {
                imageRepository.saveImageToGallery(image)
                return@withContext
            }

            // Example: with skipWatermark false and the watermark disabled, this gives a plain
            // save, the same result as skipping.
            if (watermarkRepository.isWatermarkEnabled()) {
                imageRepository.saveImageToGalleryWithWatermark(
                    file = image,
                    imgWatermark = imgWatermark,
                )
            } else {
                imageRepository.saveImageToGallery(image)
            }
        }
    }

}
