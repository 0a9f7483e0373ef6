/*
 * Records an upscaled file for one image of a chat message and sets isUpScaledSelected to true, on
 * the IO dispatcher.
 */
package org.cyridex.aiart.usecases.cases.favorites

import kotlinx.coroutines.withContext
import org.cyridex.aiart.repositories.api.IMessageRepository
import org.cyridex.aiart.usecases.providers.IDispatchersUseCasesProvider

class AddUpScaleInMessageItemUseCase(
    private val dispatchersProvider: IDispatchersUseCasesProvider,
    private val messageRepository: IMessageRepository,
) : IAddUpScaleInMessageItemUseCase {

    override suspend fun invoke(messageId: Long, position: Int, filePathUpScaled: String) = withContext(dispatchersProvider.io) {
        // Only the chat message changes; a favorite copy is updated separately by
        // AddUpScaleInFavoritesUseCase.
        messageRepository.updateGenerationFile(messageId, position) { it.copy(filePathUpScaled = filePathUpScaled, isUpScaledSelected = true) }
    }
}
