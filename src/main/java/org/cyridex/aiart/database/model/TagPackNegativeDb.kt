/*
 * Room entity for a tag pack, keyed by a caller-supplied string id, with a preview path and a
 * title and prompt stored as TextLangDb values.
 */
package org.cyridex.aiart.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import org.cyridex.aiart.database.model.dynamic_style.TextLangDb

/**
 * The id is not generated, so each pack must bring its own id, unique within this table.
 */
@Entity(tableName = TagPackNegativeDb.TABLE_NAME)
data class TagPackNegativeDb(
    @PrimaryKey
    @ColumnInfo(COLUMN_ID)
    val id: String,

    @ColumnInfo("preview_path")
    val previewPath: String,

    val title: TextLangDb,

    val prompt: TextLangDb,
) {
    companion object {
        const val TABLE_NAME = "TagPackNegativeDb"

        const val COLUMN_ID = "id"
    }
}
