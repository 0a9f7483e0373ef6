/*
 * Exposes the repository's welcome-avatars-shown flag as a Flow of Booleans, with its upstream
 * work on the io dispatcher.
 */
package org.cyridex.aiart.usecases.cases.avatars.welcome

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import org.cyridex.aiart.repositories.api.IFirstLaunchRepository
import org.cyridex.aiart.usecases.providers.IDispatchersUseCasesProvider

class WelcomeAvatarsWasShownFlowUseCase(
    private val dispatchersProvider: IDispatchersUseCasesProvider,
    private val firstLaunchRepository: IFirstLaunchRepository,
) : IWelcomeAvatarsWasShownFlowUseCase {
    override operator fun invoke(): Flow<Boolean> {
        return firstLaunchRepository
            .welcomeAvatarsWasShownFlow()
            .flowOn(dispatchersProvider.io)
    }
}
