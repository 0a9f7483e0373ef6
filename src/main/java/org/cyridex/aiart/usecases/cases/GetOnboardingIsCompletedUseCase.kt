/*
 * Reads whether onboarding was completed from the first-launch repository, switching to the
 * provider's io dispatcher for the call and suspending until it answers.
 */
package org.cyridex.aiart.usecases.cases

import kotlinx.coroutines.withContext
import org.cyridex.aiart.repositories.api.IFirstLaunchRepository
import org.cyridex.aiart.usecases.providers.IDispatchersUseCasesProvider

class GetOnboardingIsCompletedUseCase(
    private val dispatchersProvider: IDispatchersUseCasesProvider,
    private val firstLaunchRepository: IFirstLaunchRepository,
) : IGetOnboardingIsCompletedUseCase {

    override suspend fun invoke(): Boolean = withContext(dispatchersProvider.io) {
        firstLaunchRepository.isOnboardingCompleted()
    }
}
