/*
 * Contract taking only a pack id; no new name is passed in.
 */
package org.cyridex.aiart.usecases.cases.avatars

import org.cyridex.aiart.models.avatar.AvatarPackId

interface IUpdatePackNameUseCase {

    suspend operator fun invoke(id: AvatarPackId)
}
