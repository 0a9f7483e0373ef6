/*
 * Builds the share payload for a selfie video. The caller's file is paired with a fixed MP4 MIME
 * type, the app authority from the app-data provider, and two resource texts used as title and
 * message. All of this runs on the injected IO dispatcher, so callers may invoke it from any
 * coroutine context.
 */
package org.cyridex.aiart.usecases.cases.share

import java.io.File
import kotlinx.coroutines.withContext
import org.cyridex.aiart.models.ShareData
import org.cyridex.aiart.models.resources.ResTextName
import org.cyridex.aiart.repositories.api.IResourcesRepository
import org.cyridex.aiart.usecases.providers.IAppDataUseCasesProvider
import org.cyridex.aiart.usecases.providers.IDispatchersUseCasesProvider

class PrepareSelfieVideoBySharingUseCase(
    private val dispatchersProvider: IDispatchersUseCasesProvider,
    private val appDataProvider: IAppDataUseCasesProvider,
    private val resourcesRepository: IResourcesRepository
) : IPrepareSelfieVideoBySharingUseCase {

    companion object {
        /**
         * The file is never inspected, so this type is declared even if the file is not actually
         * MP4.
         */
        private const val VIDEO_MIME_TYPE = "video/mp4"
    }

    override suspend operator fun invoke(file: File): ShareData {
        return withContext(dispatchersProvider.io) {
            // Title and message are both plain resource lookups, unlike the video variant, which
            // builds its message from a template.
            ShareData(
                file = file,
                mimeType = VIDEO_MIME_TYPE,
                authority = appDataProvider.appAuthority,
                title = resourcesRepository.getResourceText(ResTextName.SHARE_APP_NAME),
                message = resourcesRepository.getResourceText(ResTextName.SHARE_APP_SELFIE_VIDEO)

            )
        }
    }
}
