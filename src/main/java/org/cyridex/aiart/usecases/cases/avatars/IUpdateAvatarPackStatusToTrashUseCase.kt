/*
 * Contract for a suspend action on one pack, identified by AvatarPackId, returning nothing.
 */
package org.cyridex.aiart.usecases.cases.avatars

import org.cyridex.aiart.models.avatar.AvatarPackId

interface IUpdateAvatarPackStatusToTrashUseCase {

    suspend operator fun invoke(packId: AvatarPackId)
}
