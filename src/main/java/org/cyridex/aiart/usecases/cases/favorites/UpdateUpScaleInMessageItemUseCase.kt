/*
 * Sets the upscale-selected flag of one generation file in a stored message, switching to the
 * injected IO dispatcher for the repository write.
 */
package org.cyridex.aiart.usecases.cases.favorites

import kotlinx.coroutines.withContext
import org.cyridex.aiart.repositories.api.IMessageRepository
import org.cyridex.aiart.usecases.providers.IDispatchersUseCasesProvider

class UpdateUpScaleInMessageItemUseCase(
    private val dispatchersProvider: IDispatchersUseCasesProvider,
    private val messageRepository: IMessageRepository,
) : IUpdateUpScaleInMessageItemUseCase {

    override suspend fun invoke(messageId: Long, position: Int, isUpScaledSelected: Boolean) = withContext(dispatchersProvider.io) {
        // The copy changes only this flag, so every other field of the file keeps its stored
        // value.
        messageRepository.updateGenerationFile(messageId, position) { it.copy(isUpScaledSelected = isUpScaledSelected) }
    }
}
