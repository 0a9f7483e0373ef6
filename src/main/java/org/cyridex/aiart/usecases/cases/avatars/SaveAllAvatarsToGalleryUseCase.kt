/*
 * Wraps a pack id in the SaveAllToGallery option and passes it to the avatars options interactor
 * from the provided IO scope.
 */
package org.cyridex.aiart.usecases.cases.avatars

import kotlinx.coroutines.launch
import org.cyridex.aiart.interactors.interactors.avatars.IAvatarsOptionsInteractor
import org.cyridex.aiart.interactors.providers.IScopesInteractorsProvider
import org.cyridex.aiart.models.avatar.AvatarPackId

/** Saves each downloaded avatar of the pack to the gallery; runs on in the app's scope when the screen goes. */
internal class SaveAllAvatarsToGalleryUseCase(
    private val scopesProvider: IScopesInteractorsProvider,
    private val avatarsOptionsInteractor: IAvatarsOptionsInteractor,
) : ISaveAllAvatarsToGalleryUseCase {

    override fun invoke(id: AvatarPackId) {
        // invoke returns at once, so the caller sees neither completion nor failure, and a second
        // call starts a second save.
        scopesProvider.io.launch {
            avatarsOptionsInteractor.makeAvatarOption(IAvatarsOptionsInteractor.AvatarOption.SaveAllToGallery(id))
        }
    }
}
