/*
 * Room entity with the same shape as TagPackNegativeDb but in its own table: a string id, a
 * preview path, and TextLangDb title and prompt.
 */
package org.cyridex.aiart.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import org.cyridex.aiart.database.model.dynamic_style.TextLangDb

/**
 * The caller supplies the primary key, and each id must be unique within this table.
 */
@Entity(tableName = TagPackPositiveDb.TABLE_NAME)
data class TagPackPositiveDb(
    @PrimaryKey
    @ColumnInfo(COLUMN_ID)
    val id: String,

    @ColumnInfo("preview_path")
    val previewPath: String,

    val title: TextLangDb,

    val prompt: TextLangDb,
) {
    companion object {
        const val TABLE_NAME = "TagPackPositiveDb"

        const val COLUMN_ID = "id"
    }
}
