/*
 * Exposes the repository's badge-visible flag as a Flow of Booleans, with its upstream work on the
 * io dispatcher.
 */
package org.cyridex.aiart.usecases.cases.badges

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import org.cyridex.aiart.repositories.api.IFirstLaunchRepository
import org.cyridex.aiart.usecases.providers.IDispatchersUseCasesProvider

class BadgeVisibleFlowUseCase(
    private val dispatchersProvider: IDispatchersUseCasesProvider,
    private val firstLaunchRepository: IFirstLaunchRepository,
) : IBadgeVisibleFlowUseCase {
    /**
     * This is declared suspend, so a coroutine is needed even to obtain the flow.
     */
    override suspend operator fun invoke(): Flow<Boolean> {
        return firstLaunchRepository
            .badgeVisibleFlow()
            .flowOn(dispatchersProvider.io)
    }
}
