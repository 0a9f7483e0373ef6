/*
 * Exposes the stored avatar generation count as a flow whose upstream work runs on the IO
 * dispatcher.
 */
package org.cyridex.aiart.usecases.cases.avatars.counts

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import org.cyridex.aiart.repositories.api.IAvatarGenerationCountRepository
import org.cyridex.aiart.usecases.providers.IDispatchersUseCasesProvider

class GetAvatarGenerationCountFlowUseCase(
    private val dispatchersProvider: IDispatchersUseCasesProvider,
    private val avatarGenerationCountRepository: IAvatarGenerationCountRepository,
) : IGetAvatarGenerationCountFlowUseCase {

    /**
     * flowOn moves only the repository flow's work to IO; collectors still receive values in their
     * own context.
     */
    override fun invoke(): Flow<Int> =
        avatarGenerationCountRepository.avatarGenerationCountFlow().flowOn(dispatchersProvider.io)
}
