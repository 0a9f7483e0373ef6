/*
 * Declares local storage for chat messages: counts, reads as lists or Flows, lookups by id and
 * type, inserts, updates, deletes and read-state tracking.
 */
package org.cyridex.aiart.datasources.sources.local.messages

import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.models.chat.MessageItem
import org.cyridex.aiart.models.chat.MessageType

interface IMessageLocalDataSource {

    suspend fun getCountMessages(): Int

    suspend fun getMessages(): List<MessageItem>

    suspend fun getMessagesByType(type: MessageType): List<MessageItem>

    /**
     * Two overloads share this name: this one suspends, takes a count and returns once, while the
     * one below takes no count and returns a Flow.
     */
    suspend fun getMessagesList(count: Int): List<MessageItem>

    fun getMessagesList(): Flow<List<MessageItem>>

    suspend fun getMessageById(messageId: Long): MessageItem?

    fun getMessageByIdFlow(messageId: Long): Flow<MessageItem?>

    suspend fun isMessageExistById(messageId: Long): Boolean

    /**
     * The single insert returns one Long, and the list insert returns a List<Long>.
     */
    suspend fun insertMessage(message: MessageItem): Long

    suspend fun insertMessagesList(list: List<MessageItem>): List<Long>

    suspend fun updateMessage(message: MessageItem)

    suspend fun deleteMessagesByIds(messageIds: List<Long>)

    suspend fun deleteAllMessages()

    suspend fun markMessagesIsRead(messageId: Long)

    suspend fun messageIsRead(messageId: Long): Boolean
}
