/*
 * Builds the share payload for a generated video. It uses the same file, MP4 type and authority
 * pattern as the selfie variant. The message, though, comes from the text-template use case rather
 * than a fixed resource. Every step, including the template call, runs on the injected IO
 * dispatcher.
 */
package org.cyridex.aiart.usecases.cases.share

import java.io.File
import kotlinx.coroutines.withContext
import org.cyridex.aiart.models.ShareData
import org.cyridex.aiart.models.resources.ResTextName
import org.cyridex.aiart.repositories.api.IResourcesRepository
import org.cyridex.aiart.usecases.cases.share.templates.IShareVideoTextTemplateUseCase
import org.cyridex.aiart.usecases.providers.IAppDataUseCasesProvider
import org.cyridex.aiart.usecases.providers.IDispatchersUseCasesProvider

class PrepareVideoBySharingUseCase(
    private val dispatchersProvider: IDispatchersUseCasesProvider,
    private val appDataProvider: IAppDataUseCasesProvider,
    private val shareVideoTextTemplateUseCase: IShareVideoTextTemplateUseCase,
    private val resourcesRepository: IResourcesRepository
) : IPrepareVideoBySharingUseCase {

    companion object {
        private const val VIDEO_MIME_TYPE = "video/mp4"
    }

    override suspend operator fun invoke(file: File): ShareData {
        return withContext(dispatchersProvider.io) {
            // Only the title is a direct resource text. The message is whatever the template use
            // case returns, so its wording is changed there, not here.
            ShareData(
                file = file,
                mimeType = VIDEO_MIME_TYPE,
                authority = appDataProvider.appAuthority,
                title = resourcesRepository.getResourceText(ResTextName.SHARE_APP_NAME),
                message = shareVideoTextTemplateUseCase()
            )
        }
    }
}
