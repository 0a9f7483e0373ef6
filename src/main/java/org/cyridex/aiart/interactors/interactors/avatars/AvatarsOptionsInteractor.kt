/*
 * Turns one chosen option on a pack's avatar into a single state on optionState. The options are:
 * upscale it, flip which version is selected, save it or all downloaded images of the pack to the
 * gallery, or prepare it for sharing. makeAvatarOption is the only entry point, and each branch
 * first fetches the image from the pack repository. Any exception thrown on the way becomes Error,
 * so every call emits exactly one state. An upscale that fails inside its own result becomes
 * UpScaleError instead.
 */
package org.cyridex.aiart.interactors.interactors.avatars

import java.io.File
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.cyridex.aiart.interactors.interactors.IUpScaleInteractor
import org.cyridex.aiart.models.ImageSource
import org.cyridex.aiart.models.avatar.AvatarPackId
import org.cyridex.aiart.models.avatar.CompleteImage
import org.cyridex.aiart.models.avatar.CompleteImageId
import org.cyridex.aiart.repositories.api.IAvatarsPackRepository
import org.cyridex.aiart.repositories.api.IImageRepository
import org.cyridex.aiart.usecases.cases.share.IPrepareImageBySharingUseCase

/** Upscale, save, save all and share of a pack's downloaded avatars; each outcome goes to [optionState]. */
class AvatarsOptionsInteractor(
    private val avatarsPackRepository: IAvatarsPackRepository,
    private val imageRepository: IImageRepository,
    private val upScaleInteractor: IUpScaleInteractor,
    private val prepareImageBySharingUseCase: IPrepareImageBySharingUseCase,
) : IAvatarsOptionsInteractor {

    /**
     * extraBufferCapacity 1 lets one state wait in the buffer while a collector is busy, so emit
     * does not suspend for it. With no collector at all the state is dropped, because there is no
     * replay for later subscribers.
     */
    private val _optionState = MutableSharedFlow<IAvatarsOptionsInteractor.AvatarOptionState>(extraBufferCapacity = 1)
    override val optionState: SharedFlow<IAvatarsOptionsInteractor.AvatarOptionState> = _optionState.asSharedFlow()

    override suspend fun makeAvatarOption(option: IAvatarsOptionsInteractor.AvatarOption) {
        // runCatching catches a failed checkNotNull as well as any repository or use-case
        // exception, and getOrDefault maps them all to Error. A failed checkNotNull means either
        // that the image is missing or that the prepared share is null.
        val state = runCatching {
            when (option) {
                is IAvatarsOptionsInteractor.AvatarOption.Upscale -> upscale(image(option.avatarPackId, option.completeImageId))
                is IAvatarsOptionsInteractor.AvatarOption.UpscaleToggle -> image(option.avatarPackId, option.completeImageId).let {
                    // Writes the opposite of the stored flag: an image with isUpScaledSelected
                    // true is written as false, and the reverse. This branch emits Nothing.
                    avatarsPackRepository.updateCompleteImageUpscaleSelected(it.id, option.avatarPackId, !it.isUpScaledSelected)
                    IAvatarsOptionsInteractor.AvatarOptionState.Nothing
                }
                is IAvatarsOptionsInteractor.AvatarOption.SaveToGallery -> saveToGallery(listOf(image(option.avatarPackId, option.completeImageId)))
                is IAvatarsOptionsInteractor.AvatarOption.SaveAllToGallery ->
                    saveToGallery(avatarsPackRepository.getCompleteImagesByPackId(option.id).filter { it.isDownloaded })
                is IAvatarsOptionsInteractor.AvatarOption.Share -> IAvatarsOptionsInteractor.AvatarOptionState.Share(
                    checkNotNull(prepareImageBySharingUseCase(image(option.avatarPackId, option.completeImageId).selectedFilePatch.value)),
                )
            }
        }.getOrDefault(IAvatarsOptionsInteractor.AvatarOptionState.Error)
        _optionState.emit(state)
    }

    /**
     * Throws IllegalStateException when the pack has no image with that id; makeAvatarOption turns
     * that into Error.
     */
    private suspend fun image(packId: AvatarPackId, imageId: CompleteImageId): CompleteImage =
        checkNotNull(avatarsPackRepository.getCompleteImageByPackIdAndImageId(packId, imageId))

    /**
     * Upscales from the image's localPath, not from selectedFilePatch. On success it records the
     * returned localPath for the image with the flag true and reports UpScaled.
     */
    private suspend fun upscale(image: CompleteImage): IAvatarsOptionsInteractor.AvatarOptionState =
        upScaleInteractor.doUpscale(IUpScaleInteractor.Type.AVATAR, ImageSource.Local(image.localPath.value)).fold(
            onSuccess = {
                avatarsPackRepository.updateCompleteImageUpscale(image.id, AvatarPackId(image.packId), it.localPath, true)
                IAvatarsOptionsInteractor.AvatarOptionState.UpScaled
            },
            onFailure = { IAvatarsOptionsInteractor.AvatarOptionState.UpScaleError },
        )

    /**
     * Saves the file at each image's selectedFilePatch in list order. An empty list saves nothing
     * and still reports SaveToGallery. A save that throws stops the loop, leaves the earlier
     * images saved, and ends as Error in makeAvatarOption.
     */
    private suspend fun saveToGallery(images: List<CompleteImage>): IAvatarsOptionsInteractor.AvatarOptionState {
        images.forEach { imageRepository.saveImageToGallery(File(it.selectedFilePatch.value)) }
        return IAvatarsOptionsInteractor.AvatarOptionState.SaveToGallery
    }
}
