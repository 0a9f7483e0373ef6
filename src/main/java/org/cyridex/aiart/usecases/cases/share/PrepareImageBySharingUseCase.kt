/*
 * Wraps an existing file at the given path in ShareData on the IO dispatcher, with an image/jpeg
 * type, the app authority, the share app name resource and the share template text. Nothing is
 * watermarked or resized here.
 */
package org.cyridex.aiart.usecases.cases.share

import java.io.File
import kotlinx.coroutines.withContext
import org.cyridex.aiart.models.ShareData
import org.cyridex.aiart.models.resources.ResTextName
import org.cyridex.aiart.repositories.api.IResourcesRepository
import org.cyridex.aiart.usecases.cases.share.templates.IShareTextTemplateUseCase
import org.cyridex.aiart.usecases.providers.IAppDataUseCasesProvider
import org.cyridex.aiart.usecases.providers.IDispatchersUseCasesProvider

internal class PrepareImageBySharingUseCase(
    private val dispatchersProvider: IDispatchersUseCasesProvider,
    private val appDataProvider: IAppDataUseCasesProvider,
    private val shareTextTemplateUseCase: IShareTextTemplateUseCase,
    private val resourcesRepository: IResourcesRepository
) : IPrepareImageBySharingUseCase {

    override suspend fun invoke(path: String): ShareData? = withContext(dispatchersProvider.io) {
        with(File(path)) {
            // A missing file yields null before any resource or template lookup runs, so callers
            // must handle the null result.
            if (!exists()) return@withContext null

            return@withContext ShareData(
                this,
                "image/jpeg",
                appDataProvider.appAuthority,
                resourcesRepository.getResourceText(ResTextName.SHARE_APP_NAME),
                shareTextTemplateUseCase(),
            )
        }
    }
}
