/*
 * Likes an image by id by delegating to the inspire repository on the IO dispatcher; the
 * repository's Result, success or failure, goes back to the caller unchanged.
 */
package org.cyridex.aiart.usecases.cases.generation

import kotlinx.coroutines.withContext
import org.cyridex.aiart.repositories.api.IInspireRepository
import org.cyridex.aiart.usecases.providers.IDispatchersUseCasesProvider

class LikeImageRemoteUseCase(
    private val dispatchersProvider: IDispatchersUseCasesProvider,
    private val inspireRepository: IInspireRepository,
) : ILikeImageRemoteUseCase {

    override suspend fun invoke(imageId: String): Result<Unit> = withContext(dispatchersProvider.io) {
        inspireRepository.likeImageRemote(imageId)
    }
}
