/*
 * Builds the ShareData for a generation's selected image on the IO dispatcher. When the caller
 * allows it and the watermark repository reports watermarks as enabled, a watermarked file first
 * replaces the original. The chosen file is bundled with the app authority, the share app name
 * resource and the text from the share template use case.
 */
package org.cyridex.aiart.usecases.cases.share

import java.io.File
import kotlinx.coroutines.withContext
import org.cyridex.aiart.models.GenerationFile
import org.cyridex.aiart.models.ShareData
import org.cyridex.aiart.models.resources.ResTextName
import org.cyridex.aiart.repositories.api.IImageRepository
import org.cyridex.aiart.repositories.api.IResourcesRepository
import org.cyridex.aiart.repositories.api.IWatermarkRepository
import org.cyridex.aiart.usecases.cases.share.templates.IShareTextTemplateUseCase
import org.cyridex.aiart.usecases.providers.IAppDataUseCasesProvider
import org.cyridex.aiart.usecases.providers.IDispatchersUseCasesProvider

internal class PrepareGenerationFileBySharingUseCase(
    private val dispatchersProvider: IDispatchersUseCasesProvider,
    private val appDataProvider: IAppDataUseCasesProvider,
    private val shareTextTemplateUseCase: IShareTextTemplateUseCase,
    private val watermarkRepository: IWatermarkRepository,
    private val imageRepository: IImageRepository,
    private val resourcesRepository: IResourcesRepository
) : IPrepareGenerationFileBySharingUseCase {

    override suspend fun invoke(
        generationFile: GenerationFile,
        imgWatermark: Int,
        skipWatermark: Boolean
    ): ShareData? = withContext(dispatchersProvider.io) {
        // Starts as the untouched selected file and is replaced only in the watermark branch, so
        // with skipWatermark true or watermarks disabled the original file is shared.
        var watermarkFile: File = File(generationFile.selectedFilePatch)
        // skipWatermark is checked first, so isWatermarkEnabled is not called at all when the
        // caller skips.
        if (!skipWatermark && watermarkRepository.isWatermarkEnabled()) {
            watermarkFile = imageRepository.addWatermarkByImage(watermarkFile, imgWatermark)
        }

        // The MIME type is always image/jpeg, whatever the file holds.
        watermarkFile.let { file ->
            ShareData(
                file,
                "image/jpeg",
                appDataProvider.appAuthority,
                resourcesRepository.getResourceText(ResTextName.SHARE_APP_NAME),
                shareTextTemplateUseCase(),
            )
        }
    }
}
