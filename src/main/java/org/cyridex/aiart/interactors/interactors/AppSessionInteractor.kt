/*
 * Counts app sessions. Each call launches on the IO scope and increments the stored session count,
 * so the caller returns at once and the write completes in the background.
 */
package org.cyridex.aiart.interactors.interactors

import kotlinx.coroutines.launch
import org.cyridex.aiart.interactors.providers.IScopesInteractorsProvider
import org.cyridex.aiart.repositories.api.IAppSessionRepository

class AppSessionInteractor(
    private val scopesProvider: IScopesInteractorsProvider,
    private val appSessionRepository: IAppSessionRepository,
) : IAppSessionInteractor {

    override fun doLaunchNewSession() {
        scopesProvider.io.launch {
            appSessionRepository.incrementSessionsCount()
        }
    }
}
