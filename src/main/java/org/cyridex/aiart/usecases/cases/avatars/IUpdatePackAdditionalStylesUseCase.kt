/*
 * Contract taking a pack id and a list of additional AvatarStyleId values, returning nothing.
 */
package org.cyridex.aiart.usecases.cases.avatars

import org.cyridex.aiart.models.avatar.AvatarPackId
import org.cyridex.aiart.models.avatar.AvatarStyleId

interface IUpdatePackAdditionalStylesUseCase {

    suspend operator fun invoke(
        id: AvatarPackId,
        additionalStyles: List<AvatarStyleId>,
    )
}
