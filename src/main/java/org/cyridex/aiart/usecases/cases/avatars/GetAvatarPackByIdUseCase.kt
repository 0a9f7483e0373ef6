/*
 * Loads an avatar pack by id, moving the repository call onto the IO dispatcher so callers can
 * invoke it from any coroutine context.
 */
package org.cyridex.aiart.usecases.cases.avatars

import kotlinx.coroutines.withContext
import org.cyridex.aiart.models.avatar.AvatarPack
import org.cyridex.aiart.models.avatar.AvatarPackId
import org.cyridex.aiart.repositories.api.IAvatarsPackRepository
import org.cyridex.aiart.usecases.providers.IDispatchersUseCasesProvider

internal class GetAvatarPackByIdUseCase(
    private val dispatchersProvider: IDispatchersUseCasesProvider,
    private val avatarsPackRepository: IAvatarsPackRepository,
) : IGetAvatarPackByIdUseCase {

    override suspend fun invoke(id: AvatarPackId): AvatarPack {
        // An exception from the repository propagates to the caller; no null or fallback pack is
        // produced.
        return withContext(dispatchersProvider.io) {
            avatarsPackRepository.getAvatarPackById(id)
        }
    }
}
