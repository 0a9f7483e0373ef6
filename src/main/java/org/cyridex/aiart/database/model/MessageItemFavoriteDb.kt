/*
 * Room entity for a favorited result. It points back to a message row by id and to one entry of
 * that message's result list by position, and holds request text, result text and a
 * mark-for-remove flag.
 */
package org.cyridex.aiart.database.model

import androidx.compose.runtime.Immutable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = MessageItemFavoriteDb.TABLE_NAME)
@Immutable
data class MessageItemFavoriteDb(
    @PrimaryKey(autoGenerate = true)
    val favoriteId: Long = 0,

    val parentMessageId: Long,                 /*parent message id in DB*/
    val parentMessageResultPosition: Int,      /*position in message result list*/
    val contentRequest: String,
    val contentResult: String,
    val isMarkForRemove: Boolean
){
    companion object {
        const val TABLE_NAME = "MessageItemFavoriteDb"

        /**
         * Must match the favoriteId property name, because Room names columns after properties by
         * default.
         */
        const val COLUMN_ID = "favoriteId"
    }
}
