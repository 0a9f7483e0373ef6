/*
 * Returns the repository's favorites count Flow. withContext on the IO dispatcher covers only the
 * call that builds the flow, not the later collection of it.
 */
package org.cyridex.aiart.usecases.cases.favorites

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import org.cyridex.aiart.repositories.api.IMessageFavoritesRepository
import org.cyridex.aiart.usecases.providers.IDispatchersUseCasesProvider

class GetCountFavoritesUseCase(
    private val dispatchersProvider: IDispatchersUseCasesProvider,
    private val favRepository: IMessageFavoritesRepository,
) : IGetCountFavoritesUseCase {
    override suspend operator fun invoke(): Flow<Int> = withContext(dispatchersProvider.io) {
        favRepository.countFlow()
    }
}
