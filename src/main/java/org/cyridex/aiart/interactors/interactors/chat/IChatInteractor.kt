/*
 * Declares read and update access to chat messages by numeric id: a flow of the whole message
 * list, lookups for generation results, requests and error-with-action entries, and updates to the
 * upscale state of a result file.
 */
package org.cyridex.aiart.interactors.interactors.chat

import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.models.chat.MessageItem

interface IChatInteractor {
    val messagesUpdate: Flow<List<MessageItem>>

    /**
     * Lookups return nullable types, so callers must handle a null result.
     */
    suspend fun getMessageGenerationResult(messageId: Long): MessageItem.GenerationResult?
    fun getMessageGenerationResultFlow(messageId: Long): Flow<MessageItem.GenerationResult?>

    suspend fun getMessageGenerationRequest(messageId: Long): MessageItem.GenerationRequest?

    suspend fun getMessageErrorWithAction(messageId: Long): MessageItem.ErrorWithAction?

    fun updateMessageGenerationResult(messageId: Long, fileId: String)

    fun updateMessageResultFileUpScaleSelected(
        messageId: Long,
        fileId: String,
        isUpScaledSelected: Boolean,
    )

    fun updateMessageResultFileUpScale(
        messageId: Long,
        fileId: String,
        filePathUpScaled: String,
    )
}
