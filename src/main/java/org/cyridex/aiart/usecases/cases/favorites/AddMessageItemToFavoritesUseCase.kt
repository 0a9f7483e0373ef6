/*
 * Turns one image of a chat generation into a favorite. It loads the message's generation result
 * and the request that produced it, copies every image file they reference into favorites storage,
 * and inserts a favorite keyed by message id and position.
 */
package org.cyridex.aiart.usecases.cases.favorites

import kotlinx.coroutines.withContext
import org.cyridex.aiart.models.chat.MessageItem
import org.cyridex.aiart.models.chat.MessageItemFavorite
import org.cyridex.aiart.repositories.api.IImageRepository
import org.cyridex.aiart.repositories.api.IMessageFavoritesRepository
import org.cyridex.aiart.repositories.api.IMessageRepository
import org.cyridex.aiart.usecases.providers.IDispatchersUseCasesProvider

/**
 * Stores the chat result and its request as a favorite, over copies of their images in the
 * favorites storage: removing the favorite later deletes those copies, not the chat's files.
 */
class AddMessageItemToFavoritesUseCase(
    private val dispatchersProvider: IDispatchersUseCasesProvider,
    private val messageRepository: IMessageRepository,
    private val favRepository: IMessageFavoritesRepository,
    private val imagesRepository: IImageRepository,
) : IAddMessageItemToFavoritesUseCase {

    override suspend fun invoke(messageId: Long, position: Int): Unit = withContext(dispatchersProvider.io) {
        // An existing favorite for the same message and position makes the call a no-op, so
        // repeated likes add no duplicate favorites or copies.
        if (favRepository.getFavoriteByIds(messageId, position) != null) return@withContext
        // A failed or empty lookup of the result or of its request stops the call without
        // inserting anything.
        val result = messageRepository.getMessageGenerationResult(messageId).getOrNull() ?: return@withContext
        val request = messageRepository.getMessageGenerationRequest(result.messageRequestId).getOrNull() ?: return@withContext
        // Every generation file of the result is copied, not only the one at position; the stored
        // position tells which one the favorite stands for.
        favRepository.insertFavorite(
            MessageItemFavorite(
                parentMessageId = messageId,
                parentMessageResultPosition = position,
                request = request.copy(
                    imageInitPath = request.imageInitPath?.let { copyToFavorites(it) },
                    imageOptions = request.imageOptions?.let {
                        it.copy(imageWithMaskPath = copyToFavorites(it.imageWithMaskPath), inputMaskPath = copyToFavorites(it.inputMaskPath))
                    },
                ),
                result = result.copy(generationFiles = result.generationFiles.map { it.copyFiles() }),
                isMarkForRemove = false,
            )
        )
    }

    private suspend fun copyToFavorites(path: String): String = imagesRepository.copyImageFileToFavoritesStorage(path)

    /**
     * Fake files keep their paths and are not copied; for real ones, the full-size file and, if
     * present, the upscaled file are both copied.
     */
    private suspend fun MessageItem.GenerationResult.GenerationFile.copyFiles() =
        if (isFake) this else copy(filePath = copyToFavorites(filePath), filePathUpScaled = filePathUpScaled?.let { copyToFavorites(it) })
}
