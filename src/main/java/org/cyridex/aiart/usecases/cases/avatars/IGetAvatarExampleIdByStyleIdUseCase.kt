/*
 * Contract mapping a nullable AvatarStyleId to a nullable string; null input is allowed.
 */
package org.cyridex.aiart.usecases.cases.avatars

import org.cyridex.aiart.models.avatar.AvatarStyleId

interface IGetAvatarExampleIdByStyleIdUseCase {

    suspend operator fun invoke(
        id: AvatarStyleId?,
    ): String?
}
