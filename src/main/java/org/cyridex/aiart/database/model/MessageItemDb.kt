/*
 * Room entity for one stored message, holding its type, creation and update times, string content
 * and read flag. Room assigns the id on insert when it is left at 0.
 */
package org.cyridex.aiart.database.model

import androidx.compose.runtime.Immutable
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Calendar

@Entity(tableName = MessageItemDb.TABLE_NAME)
@Immutable
data class MessageItemDb(
    @PrimaryKey(autoGenerate = true)
    val messageId: Long = 0,
    val messageType: MessageTypeDb,
    val date: Calendar,
    val dateUpdate: Calendar,
    val dataContent: String,
    val isRead: Boolean
) {
    companion object {
        const val TABLE_NAME = "MessageItemDb"

        const val COLUMN_ID = "messageId"
    }
}
