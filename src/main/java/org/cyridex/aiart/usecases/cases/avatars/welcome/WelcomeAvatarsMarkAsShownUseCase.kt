/*
 * Records that the avatars welcome screen was shown by writing true to the first-launch
 * repository. The write runs on the provider's io dispatcher, so callers can invoke it from any
 * coroutine context.
 */
package org.cyridex.aiart.usecases.cases.avatars.welcome

import kotlinx.coroutines.withContext
import org.cyridex.aiart.repositories.api.IFirstLaunchRepository
import org.cyridex.aiart.usecases.providers.IDispatchersUseCasesProvider

class WelcomeAvatarsMarkAsShownUseCase(
    private val dispatchersProvider: IDispatchersUseCasesProvider,
    private val firstLaunchRepository: IFirstLaunchRepository,
) : IWelcomeAvatarsMarkAsShownUseCase {
    override suspend fun invoke() {
        // withContext suspends the caller until setWelcomeAvatarsWasShown returns, so later steps
        // in the same coroutine run after it.
        withContext(dispatchersProvider.io) {
            firstLaunchRepository.setWelcomeAvatarsWasShown(true)
        }
    }
}
