/*
 * Passes the inspire screen's show-first-featured flag to the repository, switching to the IO
 * dispatcher for each call.
 */
package org.cyridex.aiart.interactors.interactors

import kotlinx.coroutines.withContext
import org.cyridex.aiart.interactors.providers.IDispatchersInteractorsProvider
import org.cyridex.aiart.repositories.api.IInspireRepository

class InspireScreenInteractor(
    private val dispatchersProvider: IDispatchersInteractorsProvider,
    private val feedInspireRepository: IInspireRepository,
) : IInspireScreenInteractor {

    override suspend fun isShowFirstFeatured(): Boolean = withContext(dispatchersProvider.io) {
        feedInspireRepository.isShowFirstFeatured()
    }

    /**
     * Clears the flag by storing false and returns false without reading the flag back.
     */
    override suspend fun updateShowFirstFeatured(): Boolean = withContext(dispatchersProvider.io) {
        feedInspireRepository.setShowFirstFeatured(false)
        false
    }

}
