/*
 * Reads the welcome-avatars-shown flag once from the first-launch repository on the io dispatcher
 * and returns it.
 */
package org.cyridex.aiart.usecases.cases.avatars.welcome

import kotlinx.coroutines.withContext
import org.cyridex.aiart.repositories.api.IFirstLaunchRepository
import org.cyridex.aiart.usecases.providers.IDispatchersUseCasesProvider

class WelcomeAvatarsWasShownUseCase(
    private val dispatchersProvider: IDispatchersUseCasesProvider,
    private val firstLaunchRepository: IFirstLaunchRepository,
) : IWelcomeAvatarsWasShownUseCase {
    override suspend operator fun invoke(): Boolean {
        // The repository's Boolean becomes the result of withContext, and that is what invoke
        // returns.
        return withContext(dispatchersProvider.io) {
            firstLaunchRepository.isWelcomeAvatarsWasShown()
        }
    }
}
