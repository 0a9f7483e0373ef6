/*
 * Serves as the chat message repository by handing every call to a local data source. Most methods
 * pass arguments and results through unchanged. The typed getters load one message by id, narrow
 * its dataContent to a single MessageItem subtype and report the outcome as a Result. The Flow
 * methods map or pass on the data source's streams so callers can observe stored messages as they
 * change.
 */
package org.cyridex.aiart.repositories.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.cyridex.aiart.datasources.sources.local.messages.IMessageLocalDataSource
import org.cyridex.aiart.models.chat.MessageItem
import org.cyridex.aiart.models.chat.MessageType
import org.cyridex.aiart.repositories.api.IMessageRepository

/**
 * The data source is the only state this class holds, so every read and write goes straight
 * through it with no caching here.
 */
class MessageRepositoryImpl(
    private val messageLocalDataSource: IMessageLocalDataSource,
) : IMessageRepository {

    override suspend fun messages(): List<MessageItem> {
        return messageLocalDataSource.getMessages()
    }

    /**
     * The count is passed unchanged to getMessagesList; the data source alone decides which
     * messages fall within it.
     */
    override suspend fun messages(count: Int): List<MessageItem> {
        return messageLocalDataSource.getMessagesList(count)
    }

    override suspend fun deleteMessagesByIds(messageIds: List<Long>) {
        return messageLocalDataSource.deleteMessagesByIds(messageIds)
    }

    override suspend fun getCountMessages(): Int {
        return messageLocalDataSource.getCountMessages()
    }

    /**
     * The safe cast turns both a missing id and a message whose dataContent is a different subtype
     * into null, so both cases become the same failure. For example, an id that holds a Text
     * message yields an IllegalArgumentException here.
     */
    override suspend fun getMessageErrorWithAction(messageId: Long): Result<MessageItem.ErrorWithAction> {
        val messageErrorWithAction = (messageLocalDataSource.getMessageById(messageId)?.dataContent
            as? MessageItem.ErrorWithAction)

        return if (messageErrorWithAction != null) {
            Result.success(messageErrorWithAction)
        } else {
            Result.failure(IllegalArgumentException("Couldn't find in db message by id $messageId"))
        }
    }

    /**
     * This follows the same lookup-then-narrow pattern, accepting only GenerationRequest content.
     */
    override suspend fun getMessageGenerationRequest(messageId: Long): Result<MessageItem.GenerationRequest> {
        val messageGenerationRequest = (messageLocalDataSource.getMessageById(messageId)?.dataContent
            as? MessageItem.GenerationRequest)

        return if (messageGenerationRequest != null) {
            Result.success(messageGenerationRequest)
        } else {
            Result.failure(IllegalArgumentException("Couldn't find in db message by id $messageId"))
        }
    }

    /**
     * The failure text mentions content rather than message, but it is raised under the same two
     * conditions as the other typed getters.
     */
    override suspend fun getMessageGenerationResult(messageId: Long): Result<MessageItem.GenerationResult> {
        val messageGenerationResult = (messageLocalDataSource.getMessageById(messageId)?.dataContent
            as? MessageItem.GenerationResult)

        return if (messageGenerationResult != null) {
            Result.success(messageGenerationResult)
        } else {
            Result.failure(IllegalArgumentException("Couldn't find in db content by id $messageId"))
        }
    }

    /**
     * Instead of failing, each emission becomes null when the message is absent or is not a
     * GenerationResult. A collector can therefore keep watching one id without the flow ending in
     * an error.
     */
    override fun getMessageGenerationResultFlow(messageId: Long): Flow<MessageItem.GenerationResult?> {
        return messageLocalDataSource.getMessageByIdFlow(messageId).map { messageItem: MessageItem? ->
            messageItem?.dataContent as? MessageItem.GenerationResult?
        }
    }

    override suspend fun getMessageText(messageId: Long): Result<MessageItem.Text> {
        val messageText =
            (messageLocalDataSource.getMessageById(messageId)?.dataContent as? MessageItem.Text)

        return if (messageText != null) {
            Result.success(messageText)
        } else {
            Result.failure(IllegalArgumentException("Couldn't find in db message by id $messageId"))
        }
    }

    override suspend fun getMessagesByType(type: MessageType): List<MessageItem> {
        return messageLocalDataSource.getMessagesByType(type)
    }


    override suspend fun insertMessage(message: MessageItem): Long {
        return messageLocalDataSource.insertMessage(message)
    }

    /**
     * The ids come back from the data source as returned, one list for the whole batch.
     */
    override suspend fun insertMessagesList(messages: List<MessageItem>): List<Long> {
        return messageLocalDataSource.insertMessagesList(messages)
    }

    override suspend fun isMessageExistById(messageId: Long): Boolean {
        return messageLocalDataSource.isMessageExistById(messageId)
    }

    override suspend fun markMessageIsRead(messageId: Long) {
        // Only the id is passed, and the data source's markMessagesIsRead applies the read flag.
        return messageLocalDataSource.markMessagesIsRead(messageId)
    }

    override suspend fun messageById(messageId: Long): MessageItem? {
        // A missing id gives null here, whereas the typed getters return a failed Result.
        return messageLocalDataSource.getMessageById(messageId)
    }

    /**
     * Unlike messages(), this returns a Flow.
     */
    override fun messagesUpdates(): Flow<List<MessageItem>> {
        return messageLocalDataSource.getMessagesList()
    }

    override suspend fun updateMessage(message: MessageItem) {
        messageLocalDataSource.updateMessage(message)
    }
}
