/*
 * Re-saves the generation's selected image through the image repository on the IO dispatcher and
 * returns the File that saveImageBitmapWithCrop gives back. The region covers the whole image, and
 * the side size passed with it is 1024.
 */
package org.cyridex.aiart.usecases.cases.share

import java.io.File
import kotlinx.coroutines.withContext
import org.cyridex.aiart.models.CropRegion
import org.cyridex.aiart.models.GenerationFile
import org.cyridex.aiart.repositories.api.IImageRepository
import org.cyridex.aiart.repositories.managers.IImageSizeRepositoryUtils
import org.cyridex.aiart.usecases.providers.IDispatchersUseCasesProvider

internal class PrepareGenerationFileByEditUseCase(
    private val dispatchersProvider: IDispatchersUseCasesProvider,
    private val imageRepository: IImageRepository,
    private val imageSizeUtils: IImageSizeRepositoryUtils
) : IPrepareGenerationFileByEditUseCase {

    override suspend fun invoke(
        generationFile: GenerationFile,
        imgWatermark: Int
    ): File = withContext(dispatchersProvider.io) {
        val currentImgFilePatch = generationFile.selectedFilePatch

        // The size is read from the same path that is handed to the repository, so the region
        // matches that file's dimensions.
        val currentImgSize = imageSizeUtils.getImageSize(currentImgFilePatch)

        // The region spans the full measured size, e.g. a 2048x1536 image gives (0, 0, 2048,
        // 1536), so the region itself cuts no pixels.
        return@withContext imageRepository.saveImageBitmapWithCrop(
            filePath = currentImgFilePatch,
            cropRegion = CropRegion(
                left = 0,
                top = 0,
                right = currentImgSize.width,
                bottom = currentImgSize.height,
            ),
            imageSideSize = 1024,
        )
    }
}
