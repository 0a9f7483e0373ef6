/*
 * Adds exactly one avatar generation to the stored count on the IO dispatcher.
 */
package org.cyridex.aiart.usecases.cases.avatars.counts

import kotlinx.coroutines.withContext
import org.cyridex.aiart.repositories.api.IAvatarGenerationCountRepository
import org.cyridex.aiart.usecases.providers.IDispatchersUseCasesProvider

class AddOneAvatarGenerationCountUseCase(
    private val dispatchersProvider: IDispatchersUseCasesProvider,
    private val avatarGenerationCountRepository: IAvatarGenerationCountRepository,
) : IAddOneAvatarGenerationCountUseCase {

    override suspend fun invoke() = withContext(dispatchersProvider.io) {
        // Fixed at 1: each call adds one, so two calls for one failed pack credit two generations.
        avatarGenerationCountRepository.addAvatarGenerationsCount(1)
    }
}
