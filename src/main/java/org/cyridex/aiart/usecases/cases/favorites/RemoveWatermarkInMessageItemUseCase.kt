/*
 * Marks one chat image's watermark as removed and turns the watermark off in the same write, on
 * the IO dispatcher.
 */
package org.cyridex.aiart.usecases.cases.favorites

import kotlinx.coroutines.withContext
import org.cyridex.aiart.repositories.api.IMessageRepository
import org.cyridex.aiart.usecases.providers.IDispatchersUseCasesProvider

class RemoveWatermarkInMessageItemUseCase(
    private val dispatchersProvider: IDispatchersUseCasesProvider,
    private val messageRepository: IMessageRepository,
) : IRemoveWatermarkInMessageItemUseCase {

    override suspend fun invoke(messageId: Long, position: Int) = withContext(dispatchersProvider.io) {
        // Only the chat message is edited; a favorite made from it keeps its own flags.
        messageRepository.updateGenerationFile(messageId, position) { it.copy(isWatermarkRemoved = true, isWatermarkOn = false) }
    }
}
