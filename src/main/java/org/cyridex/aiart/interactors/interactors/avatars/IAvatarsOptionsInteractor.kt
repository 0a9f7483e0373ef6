/*
 * Declares the contract for acting on generated avatar images: callers pass an AvatarOption to
 * makeAvatarOption, and outcomes are published as AvatarOptionState values on optionState rather
 * than returned.
 */
package org.cyridex.aiart.interactors.interactors.avatars

import kotlinx.coroutines.flow.SharedFlow
import org.cyridex.aiart.models.ShareData
import org.cyridex.aiart.models.avatar.AvatarPackId
import org.cyridex.aiart.models.avatar.CompleteImageId

interface IAvatarsOptionsInteractor {

    /**
     * Being a SharedFlow rather than a StateFlow, it has no required current value, so collectors
     * should subscribe before requesting an option.
     */
    val optionState: SharedFlow<AvatarOptionState>

    /**
     * Returns Unit; success or failure arrives only through optionState.
     */
    suspend fun makeAvatarOption(option: AvatarOption)

    sealed class AvatarOptionState {
        data object Nothing : AvatarOptionState()
        data object Error : AvatarOptionState()
        data object UpScaled : AvatarOptionState()
        data object UpScaleError : AvatarOptionState()
        data object SaveToGallery : AvatarOptionState()
        // Share is the only state that carries a payload.
        data class Share(val data: ShareData) : AvatarOptionState()
    }

    sealed class AvatarOption {
        data class Upscale(val avatarPackId: AvatarPackId, val completeImageId: CompleteImageId) : AvatarOption()
        data class SaveToGallery(val avatarPackId: AvatarPackId, val completeImageId: CompleteImageId) : AvatarOption()
        /**
         * Takes only the pack id, unlike the other options, which also name a CompleteImageId.
         */
        data class SaveAllToGallery(val id: AvatarPackId) : AvatarOption()
        data class Share(val avatarPackId: AvatarPackId, val completeImageId: CompleteImageId) : AvatarOption()
        data class UpscaleToggle(val avatarPackId: AvatarPackId, val completeImageId: CompleteImageId) : AvatarOption()
    }
}
