/*
 * Shared helper for editing one generation file inside a chat message.
 */
package org.cyridex.aiart.usecases.cases.favorites

import org.cyridex.aiart.models.chat.MessageItem
import org.cyridex.aiart.repositories.api.IMessageRepository

/**
 * Rewrites the generation file at position in the message's generation result and stores the
 * message; a missing message, another kind of content or a wrong position changes nothing.
 */
internal suspend fun IMessageRepository.updateGenerationFile(
    messageId: Long,
    position: Int,
    update: (MessageItem.GenerationResult.GenerationFile) -> MessageItem.GenerationResult.GenerationFile,
) {
    val message = messageById(messageId) ?: return
    val result = message.dataContent as? MessageItem.GenerationResult ?: return
    val file = result.generationFiles.getOrNull(position) ?: return
    // Only the slot at position is replaced; with files [a, b, c] and position 2, the stored list
    // becomes [a, b, update(c)].
    val files = result.generationFiles.toMutableList().apply { set(position, update(file)) }
    // The whole message is rewritten, so its other fields keep the values read above.
    updateMessage(message.copy(dataContent = result.copy(generationFiles = files)))
}
