/*
 * Toggles the like flag of one chat image on the IO dispatcher, then adds or removes the matching
 * favorite to follow the new value.
 */
package org.cyridex.aiart.usecases.cases.favorites

import kotlinx.coroutines.withContext
import org.cyridex.aiart.repositories.api.IMessageRepository
import org.cyridex.aiart.usecases.providers.IDispatchersUseCasesProvider

/** Likes or unlikes the chat's image: a liked image is a favorite, an unliked one is not. */
class UpdateLikeOriginalMessageItemUseCase(
    private val dispatchersProvider: IDispatchersUseCasesProvider,
    private val messageRepository: IMessageRepository,
    private val addToFavoritesUseCase: IAddMessageItemToFavoritesUseCase,
    private val deleteFromFavoritesUseCase: IDeleteMessageItemFromFavoritesUseCase,
) : IUpdateLikeOriginalMessageItemUseCase {

    override suspend fun invoke(messageId: Long, position: Int): Unit = withContext(dispatchersProvider.io) {
        // Set inside the update lambda; if the message, result or position is missing, the lambda
        // never runs, isLike stays false and the favorite delete still runs.
        var isLike = false
        messageRepository.updateGenerationFile(messageId, position) { it.copy(isLike = !it.isLike).also { file -> isLike = file.isLike } }
        if (isLike) addToFavoritesUseCase(messageId, position) else deleteFromFavoritesUseCase(messageId, position)
    }
}
