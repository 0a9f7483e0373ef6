/*
 * Picks the rating prompt from pack state and the repository's shown flags: stars comes first,
 * questions only once stars was shown, and neither without a finished, viewed pack.
 */
package org.cyridex.aiart.interactors.interactors.avatars

import org.cyridex.aiart.models.avatar.AvatarPack
import org.cyridex.aiart.models.avatar.AvatarPackWithCompleteImage

/**
 * Decides which avatar rating prompt should be shown to the user.
 */
internal class AvatarRateTypeCalculator(
    private val packs: List<AvatarPackWithCompleteImage>,
    private val interactor: AvatarsPackInteractor,
) {

    suspend fun calculate(): IAvatarsPackInteractor.AvatarRateType {
        // A pack counts as finished only if its photos downloaded fully or partly and the user has
        // viewed it; an empty list gives false.
        val hasFinishedPack = packs.any {
            (it.avatarPack.status == AvatarPack.Status.PARTIALLY_DOWNLOAD_PHOTOS_SUCCESSFULLY ||
                    it.avatarPack.status == AvatarPack.Status.DOWNLOAD_PHOTOS_SUCCESSFULLY) &&
                    it.avatarPack.viewed
        }
        if (
            hasFinishedPack &&
            !interactor.rateAvatarsRepository.isAvatarStarsRateShown()
        ) {
            return IAvatarsPackInteractor.AvatarRateType.STARS
        }
        return if (
            hasFinishedPack &&
            !interactor.rateAvatarsRepository.isAvatarQuestionsRateShown()
        ) {
            IAvatarsPackInteractor.AvatarRateType.QUESTIONS
        } else {
            IAvatarsPackInteractor.AvatarRateType.NOTHING
        }
    }
}
