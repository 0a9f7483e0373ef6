/*
 * Looks up one favorite by its id on the IO dispatcher and passes the repository's nullable result
 * straight through, so callers must handle the case where no favorite is found.
 */
package org.cyridex.aiart.usecases.cases.favorites

import kotlinx.coroutines.withContext
import org.cyridex.aiart.models.chat.MessageItemFavorite
import org.cyridex.aiart.repositories.api.IMessageFavoritesRepository
import org.cyridex.aiart.usecases.providers.IDispatchersUseCasesProvider

class GetMessageItemFavoriteUseCase(
    private val dispatchersProvider: IDispatchersUseCasesProvider,
    private val favRepository: IMessageFavoritesRepository,
) : IGetMessageItemFavoriteUseCase {
    override suspend operator fun invoke(
        favoriteId: Long
    ): MessageItemFavorite? = withContext(dispatchersProvider.io) {
        favRepository.getFavoriteById(favoriteId)
    }
}
