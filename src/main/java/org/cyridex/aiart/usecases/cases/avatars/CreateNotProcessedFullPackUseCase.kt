/*
 * Creates an empty full avatar pack record on the IO dispatcher. It returns the id the repository
 * assigns, which later steps use to update that pack.
 */
package org.cyridex.aiart.usecases.cases.avatars

import java.util.Calendar
import kotlinx.coroutines.withContext
import org.cyridex.aiart.models.avatar.AvatarPack
import org.cyridex.aiart.models.avatar.AvatarPackId
import org.cyridex.aiart.repositories.api.IAvatarsPackRepository
import org.cyridex.aiart.usecases.providers.IDispatchersUseCasesProvider

/** Stores a new FULL pack in NOT_PROCESSED, the start of the create-pack steps. */
internal class CreateNotProcessedFullPackUseCase(
    private val dispatchersProvider: IDispatchersUseCasesProvider,
    private val avatarsPackRepository: IAvatarsPackRepository,
) : ICreateNotProcessedFullPackUseCase {

    /**
     * Each call saves a new pack stamped with the current time; previewPath starts null, so
     * callers can't expect a preview yet.
     */
    override suspend fun invoke(): AvatarPackId = withContext(dispatchersProvider.io) {
        avatarsPackRepository.savePack(
            AvatarPack(
                timestamp = Calendar.getInstance(),
                type = AvatarPack.Type.FULL,
                status = AvatarPack.Status.NOT_PROCESSED,
                previewPath = null,
            ),
        )
    }
}
