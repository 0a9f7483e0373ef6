/*
 * Keeps prompt text for a dynamic style, one string per row, linked to DynamicStyleDb by
 * dynamicStyleId. Rows get generated ids, so a style can have many, and they are deleted whenever
 * the parent style is deleted.
 */
package org.cyridex.aiart.database.model.dynamic_style

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The parent column name must stay in step with DynamicStyleDb.COLUMN_ID, and the index speeds up
 * queries by style.
 */
@Entity(
    tableName = DynamicStylePromptsDb.TABLE_NAME,
    foreignKeys = [
        ForeignKey(
            entity = DynamicStyleDb::class,
            parentColumns = ["serverIdName"],
            childColumns = [DynamicStylePromptsDb.COLUMN_DYNAMIC_STYLE_ID],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index(value = [DynamicStylePromptsDb.COLUMN_DYNAMIC_STYLE_ID])]
)
data class DynamicStylePromptsDb(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    @ColumnInfo(COLUMN_DYNAMIC_STYLE_ID)
    val dynamicStyleId: String,
    val prompts: String,
) {

    companion object {

        internal const val TABLE_NAME = "DynamicStylePromptsDb"
        internal const val COLUMN_DYNAMIC_STYLE_ID = "dynamicStyleId"

    }
}
