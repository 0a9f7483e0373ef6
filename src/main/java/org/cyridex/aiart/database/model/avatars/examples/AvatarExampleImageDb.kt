/*
 * Room entity that maps an image path to a packId string. The path is the primary key, so each
 * path is stored in at most one row.
 */
package org.cyridex.aiart.database.model.avatars.examples

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = AvatarExampleImageDb.TABLE_NAME)
data class AvatarExampleImageDb(
    @PrimaryKey @ColumnInfo(name = "path") val path: String,
    @ColumnInfo(name = COLUMN_PACK_ID) val packId: String,
) {
    companion object {
        const val TABLE_NAME = "AvatarExampleImageDb"
        const val COLUMN_PACK_ID = "packId"
    }
}
