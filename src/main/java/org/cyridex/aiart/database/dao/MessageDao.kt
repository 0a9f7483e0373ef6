/*
 * Declares the message queries: a replacing insert that returns the row id, a lookup by id, all
 * messages sorted by date as a one-shot list or as a Flow, and a batch delete by ids.
 */
package org.cyridex.aiart.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.database.model.MessageItemDb

@Dao
abstract class MessageDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertMessage(message: MessageItemDb): Long

    @Query("SELECT * FROM MessageItemDb WHERE messageId = :messageId")
    abstract suspend fun getMessageById(messageId: Long): MessageItemDb?

    @Query("SELECT * FROM MessageItemDb ORDER BY date")
    abstract suspend fun getMessages(): List<MessageItemDb>

    @Query("SELECT * FROM MessageItemDb ORDER BY date")
    abstract fun messagesFlow(): Flow<List<MessageItemDb>>

    /**
     * Ids with no matching row are ignored.
     */
    @Query("DELETE FROM MessageItemDb WHERE messageId IN (:messageIds)")
    abstract suspend fun deleteMessagesByIds(messageIds: List<Long>)
}
