/*
 * Exposes the message favorites from the repository and toggles a message's removal mark, running
 * repository work on the io scope or dispatcher.
 */
package org.cyridex.aiart.interactors.interactors

import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import org.cyridex.aiart.interactors.providers.IDispatchersInteractorsProvider
import org.cyridex.aiart.interactors.providers.IScopesInteractorsProvider
import org.cyridex.aiart.repositories.api.IMessageFavoritesRepository

class MessageFavoritesInteractor(
  private val dispatchersProvider: IDispatchersInteractorsProvider,
  private val scopesProvider: IScopesInteractorsProvider,
  private val favoritesRepository: IMessageFavoritesRepository,
) : IMessageFavoritesInteractor {

  override fun doToggleMarkerForRemove(messageId: Long, position: Int) {
    // The launch returns at once, so the toggle completes later on the io scope.
    scopesProvider.io.launch {
      favoritesRepository.toggleMarkForRemove(messageId, position)
    }
  }

  /**
   * Each read builds a new flow, and flowOn makes the repository flow run on the io dispatcher.
   */
  override val favorites get() = favoritesRepository.favoritesFlow().flowOn(dispatchersProvider.io)

}
