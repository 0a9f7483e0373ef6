/*
 * Loads the onboarding images from their repository on the provider's io dispatcher. The caller
 * suspends until the list is returned, and its own context is left untouched.
 */
package org.cyridex.aiart.usecases.cases

import kotlinx.coroutines.withContext
import org.cyridex.aiart.models.ImageSource
import org.cyridex.aiart.repositories.api.IOnboardingImagesRepository
import org.cyridex.aiart.usecases.providers.IDispatchersUseCasesProvider

class GetOnboardingImagesUseCase(
    private val dispatchersProvider: IDispatchersUseCasesProvider,
    private val onboardingImagesRepository: IOnboardingImagesRepository,
) : IGetOnboardingImagesUseCase {

    override suspend fun invoke(): List<ImageSource> = withContext(dispatchersProvider.io) {
        onboardingImagesRepository.getOnboardingImages()
    }
}
