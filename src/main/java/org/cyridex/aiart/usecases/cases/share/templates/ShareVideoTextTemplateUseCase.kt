/*
 * Builds the video share text from the repository's video share-with-link resource string,
 * optionally preceded by the user's own text.
 */
package org.cyridex.aiart.usecases.cases.share.templates

import org.cyridex.aiart.models.resources.ResTextName
import org.cyridex.aiart.repositories.api.IResourcesRepository

class ShareVideoTextTemplateUseCase(
    private val resourceRepository: IResourcesRepository,
) : IShareVideoTextTemplateUseCase {

    override operator fun invoke(userText: String?): String {
        val resourceText = resourceRepository.getResourceText(ResTextName.SHARE_APP_VIDEO_TEXT_WITH_LINK)
        // Null or empty user text returns the resource text alone; for user text Hi the result is
        // Hi in double quotes, a newline, then the resource text.
        return if (userText.isNullOrEmpty()) {
            resourceText
        } else {
            "\"$userText\"\n$resourceText"
        }
    }
}
