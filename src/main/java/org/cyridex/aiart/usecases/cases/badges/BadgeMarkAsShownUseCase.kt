/*
 * Marks the badge as shown by storing false in the repository's badge-visible flag. The write runs
 * on the io dispatcher.
 */
package org.cyridex.aiart.usecases.cases.badges

import kotlinx.coroutines.withContext
import org.cyridex.aiart.repositories.api.IFirstLaunchRepository
import org.cyridex.aiart.usecases.providers.IDispatchersUseCasesProvider

class BadgeMarkAsShownUseCase(
    private val dispatchersProvider: IDispatchersUseCasesProvider,
    private val firstLaunchRepository: IFirstLaunchRepository,
) : IBadgeMarkAsShownUseCase {
    override suspend fun invoke() {
        withContext(dispatchersProvider.io) {
            // Here, "shown" is stored as visibility false. Collectors of BadgeVisibleFlowUseCase
            // then see false if the repository's flow emits the change.
            firstLaunchRepository.setBadgeVisible(false)
        }
    }
}
