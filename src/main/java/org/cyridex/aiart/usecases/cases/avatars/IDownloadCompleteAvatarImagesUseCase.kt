/*
 * Contract taking a pack id and a pack request id and reporting one of three sealed outcomes,
 * PartiallyComplete, Complete or Retry, so a when over the result can be exhaustive.
 */
package org.cyridex.aiart.usecases.cases.avatars

import org.cyridex.aiart.models.avatar.AvatarPackId
import org.cyridex.aiart.models.avatar.AvatarPackRequestId

interface IDownloadCompleteAvatarImagesUseCase {

    sealed interface DownloadResult {
        data object PartiallyComplete : DownloadResult
        data object Complete : DownloadResult
        data object Retry : DownloadResult
    }

    suspend operator fun invoke(
        packId: AvatarPackId,
        packRequestId: AvatarPackRequestId,
    ): DownloadResult
}
