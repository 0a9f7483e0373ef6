/*
 * Contract taking a pack id and a nullable style string, returning nothing.
 */
package org.cyridex.aiart.usecases.cases.avatars

import org.cyridex.aiart.models.avatar.AvatarPackId

interface IUpdatePackStyleUseCase {

    suspend operator fun invoke(
        id: AvatarPackId,
        style: String?,
    )
}
