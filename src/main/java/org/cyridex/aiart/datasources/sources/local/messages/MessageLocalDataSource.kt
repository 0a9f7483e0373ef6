package org.cyridex.aiart.datasources.sources.local.messages

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json
import org.cyridex.aiart.database.AiArtDatabase
import org.cyridex.aiart.models.chat.MessageItem
import org.cyridex.aiart.models.chat.MessageType

internal class MessageLocalDataSource(
    private val jsonMapper: Json,
    private val database: AiArtDatabase,
) : IMessageLocalDataSource {

    override suspend fun getCountMessages(): Int = getMessages().size

    override suspend fun getMessages(): List<MessageItem> =
        database.messageDao().getMessages().map { it.toDomain(jsonMapper) }

    override suspend fun getMessagesByType(type: MessageType): List<MessageItem> =
        getMessages().filter { it.messageType == type }

    /** The last count messages, oldest first. */
    override suspend fun getMessagesList(count: Int): List<MessageItem> = getMessages().takeLast(count)

    override fun getMessagesList(): Flow<List<MessageItem>> =
        database.messageDao().messagesFlow().map { list -> list.map { it.toDomain(jsonMapper) } }

    override suspend fun getMessageById(messageId: Long): MessageItem? =
        database.messageDao().getMessageById(messageId)?.toDomain(jsonMapper)

    /** Emits null while no message has the id, e.g. after it was deleted. */
    override fun getMessageByIdFlow(messageId: Long): Flow<MessageItem?> =
        getMessagesList().map { list -> list.firstOrNull { it.messageId == messageId } }.distinctUntilChanged()

    override suspend fun isMessageExistById(messageId: Long): Boolean =
        database.messageDao().getMessageById(messageId) != null

    override suspend fun insertMessage(message: MessageItem): Long =
        database.messageDao().insertMessage(message.toDb(jsonMapper))

    override suspend fun insertMessagesList(list: List<MessageItem>): List<Long> = list.map { insertMessage(it) }

    /** The row is replaced under its own id. */
    override suspend fun updateMessage(message: MessageItem) {
        insertMessage(message)
    }

    override suspend fun deleteMessagesByIds(messageIds: List<Long>) {
        database.messageDao().deleteMessagesByIds(messageIds)
    }

    override suspend fun deleteAllMessages() {
        deleteMessagesByIds(getMessages().map { it.messageId })
    }

    override suspend fun markMessagesIsRead(messageId: Long) {
        val message = database.messageDao().getMessageById(messageId) ?: return
        database.messageDao().insertMessage(message.copy(isRead = true))
    }

    override suspend fun messageIsRead(messageId: Long): Boolean =
        database.messageDao().getMessageById(messageId)?.isRead ?: false
}
