/*
 * Fire-and-forget contract for saving a whole avatar pack to the gallery.
 */
package org.cyridex.aiart.usecases.cases.avatars

import org.cyridex.aiart.models.avatar.AvatarPackId

interface ISaveAllAvatarsToGalleryUseCase {
    operator fun invoke(id: AvatarPackId)
}
