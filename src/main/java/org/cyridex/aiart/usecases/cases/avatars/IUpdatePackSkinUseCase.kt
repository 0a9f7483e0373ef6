/*
 * Contract taking a pack id and an AvatarPack.Skin value, returning nothing.
 */
package org.cyridex.aiart.usecases.cases.avatars

import org.cyridex.aiart.models.avatar.AvatarPack
import org.cyridex.aiart.models.avatar.AvatarPackId

interface IUpdatePackSkinUseCase {

    suspend operator fun invoke(
        id: AvatarPackId,
        skin: AvatarPack.Skin,
    )
}
