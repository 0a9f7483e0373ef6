/*
 * Deletes, on the IO dispatcher, every favorite marked for removal, one at a time through the
 * single-item delete use case.
 */
package org.cyridex.aiart.usecases.cases.favorites

import kotlinx.coroutines.withContext
import org.cyridex.aiart.repositories.api.IMessageFavoritesRepository
import org.cyridex.aiart.usecases.providers.IDispatchersUseCasesProvider

/** Removes every favorite the user un-liked in the favorites list. */
class DeleteMarkedMessageItemFromFavoritesUseCase(
    private val dispatchersProvider: IDispatchersUseCasesProvider,
    private val favRepository: IMessageFavoritesRepository,
    private val deleteFromFavoritesUseCase: IDeleteMessageItemFromFavoritesUseCase,
) : IDeleteMarkedMessageItemFromFavoritesUseCase {

    override suspend fun invoke(): Unit = withContext(dispatchersProvider.io) {
        // Deletes go by parent message id and position, not by favorite id, so each one takes the
        // same path as unliking in the chat.
        favRepository.getFavoritesMarkedForRemove().forEach {
            deleteFromFavoritesUseCase(it.parentMessageId, it.parentMessageResultPosition)
        }
    }
}
