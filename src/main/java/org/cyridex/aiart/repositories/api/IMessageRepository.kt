/*
 * Declares the chat message store. It offers suspend reads and writes of MessageItem values, a
 * flow of the full list, and typed getters for specific MessageItem subtypes. The typed getters
 * return a Result rather than a nullable value, so failure travels as a value.
 */
package org.cyridex.aiart.repositories.api

import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.models.chat.MessageItem
import org.cyridex.aiart.models.chat.MessageType

interface IMessageRepository {

    suspend fun messages(): List<MessageItem>

    /**
     * Overload of messages() that takes a count.
     */
    suspend fun messages(count: Int): List<MessageItem>

    suspend fun messageById(messageId: Long): MessageItem?

    suspend fun getCountMessages(): Int

    suspend fun getMessagesByType(type: MessageType): List<MessageItem>

    suspend fun insertMessage(message: MessageItem): Long

    suspend fun updateMessage(message: MessageItem)

    /**
     * Takes the whole list in one suspend call and returns the ids as a List<Long>.
     */
    suspend fun insertMessagesList(messages: List<MessageItem>): List<Long>

    suspend fun deleteMessagesByIds(messageIds: List<Long>)

    fun messagesUpdates(): Flow<List<MessageItem>>

    /**
     * Unlike messageById, which returns a nullable MessageItem, this and the other typed getters
     * return a Result of one MessageItem subtype.
     */
    suspend fun getMessageText(messageId: Long): Result<MessageItem.Text>

    suspend fun getMessageErrorWithAction(messageId: Long): Result<MessageItem.ErrorWithAction>

    suspend fun getMessageGenerationResult(messageId: Long): Result<MessageItem.GenerationResult>

    /**
     * Return [MessageItem.GenerationResult] flow
     *
     * @param messageId - id of corresponding [MessageItem]
     *
     * @return Flow that notify when [MessageItem.GenerationResult] state changed
     */
    fun getMessageGenerationResultFlow(messageId: Long): Flow<MessageItem.GenerationResult?>

    suspend fun getMessageGenerationRequest(messageId: Long): Result<MessageItem.GenerationRequest>

    suspend fun isMessageExistById(messageId: Long): Boolean

    suspend fun markMessageIsRead(messageId: Long)
}
