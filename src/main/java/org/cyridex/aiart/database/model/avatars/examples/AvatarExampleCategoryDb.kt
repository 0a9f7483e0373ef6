/*
 * Room entity for one row of the AvatarExampleCategoryDb table, keyed by a string id and holding a
 * title and a portrait flag.
 */
package org.cyridex.aiart.database.model.avatars.examples

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = AvatarExampleCategoryDb.TABLE_NAME)
data class AvatarExampleCategoryDb(
    @PrimaryKey @ColumnInfo(name = COLUMN_ID) val id: String,
    @ColumnInfo(name = "title") val title: String,
    @ColumnInfo(name = "isPortrait") val isPortrait: Boolean,
) {
    companion object {
        const val TABLE_NAME = "AvatarExampleCategoryDb"
        /**
         * The id column annotation reads this constant, so a renamed column changes both together.
         */
        const val COLUMN_ID = "id"
    }
}
