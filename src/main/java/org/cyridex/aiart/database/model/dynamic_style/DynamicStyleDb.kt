/*
 * Parent Room table for dynamic styles, keyed by a string id rather than a generated number. The
 * aspect ratio, info and prompts tables point at this key and are removed along with it.
 */
package org.cyridex.aiart.database.model.dynamic_style

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = DynamicStyleDb.TABLE_NAME
)
data class DynamicStyleDb(
    @PrimaryKey
    @ColumnInfo(name = COLUMN_ID)
    val serverIdName: String,
    val folderId: String,
    val isPrem: Boolean,
    val previewPath: String,
    val optimizedInputImageWidth: Boolean? = null,
    val title: String,
) {

    companion object {

        internal const val TABLE_NAME = "DynamicStyleDb"
        /**
         * The child foreign keys spell this column name out literally, so renaming it here breaks
         * them.
         */
        internal const val COLUMN_ID = "serverIdName"

    }
}
