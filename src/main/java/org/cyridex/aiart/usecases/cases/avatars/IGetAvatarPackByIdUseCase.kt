/*
 * Contract returning a non-null AvatarPack for an id, so absence can't be signalled by null.
 */
package org.cyridex.aiart.usecases.cases.avatars

import org.cyridex.aiart.models.avatar.AvatarPack
import org.cyridex.aiart.models.avatar.AvatarPackId

interface IGetAvatarPackByIdUseCase {

    suspend operator fun invoke(id: AvatarPackId): AvatarPack
}
