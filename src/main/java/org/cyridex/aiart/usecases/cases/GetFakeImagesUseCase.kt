/*
 * Fetches count images from the fake-images repository. The call runs on the provider's io
 * dispatcher, and the caller suspends until the list is returned.
 */
package org.cyridex.aiart.usecases.cases

import kotlinx.coroutines.withContext
import org.cyridex.aiart.models.ImageSource
import org.cyridex.aiart.repositories.api.IFakeImagesRepository
import org.cyridex.aiart.usecases.providers.IDispatchersUseCasesProvider

class GetFakeImagesUseCase(
    private val dispatchersProvider: IDispatchersUseCasesProvider,
    private val fakeImagesRepository: IFakeImagesRepository,
) : IGetFakeImagesUseCase {

    override suspend fun invoke(count: Int): List<ImageSource> = withContext(dispatchersProvider.io) {
        fakeImagesRepository.getFakeImages(count)
    }
}
