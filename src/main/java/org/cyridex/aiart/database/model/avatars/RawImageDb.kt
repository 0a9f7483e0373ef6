/*
 * Room entity for one input photo: its local path, an upload flag, and the packId that ties it to
 * a pack.
 */
package org.cyridex.aiart.database.model.avatars

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = RawImageDb.TABLE_NAME)
data class RawImageDb(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    @ColumnInfo(name = COLUMN_PACK_ID)
    val packId: Long,
    val path: String,
    val isUploaded: Boolean,
) {
    companion object {
        /**
         * The table name differs from the class name, so queries should use this constant.
         */
        const val TABLE_NAME = "AvatarRawImageDb"

        const val COLUMN_PACK_ID = "packId"
    }
}
