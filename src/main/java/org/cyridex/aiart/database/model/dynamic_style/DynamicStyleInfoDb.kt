/*
 * Stores display details for a dynamic style: a preview path, subtitle and description. Each row
 * has its own generated id, so one style may hold several info rows. A foreign key ties rows to
 * DynamicStyleDb and cascades deletes from the parent.
 */
package org.cyridex.aiart.database.model.dynamic_style

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The index covers the foreign key column, which serves lookups by style and cascade deletes.
 */
@Entity(
    tableName = DynamicStyleInfoDb.TABLE_NAME,
    foreignKeys = [
        ForeignKey(
            entity = DynamicStyleDb::class,
            parentColumns = ["serverIdName"],
            childColumns = [DynamicStyleInfoDb.COLUMN_DYNAMIC_STYLE_ID],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index(value = [DynamicStyleInfoDb.COLUMN_DYNAMIC_STYLE_ID])]
)
data class DynamicStyleInfoDb(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    @ColumnInfo(COLUMN_DYNAMIC_STYLE_ID)
    val dynamicStyleId: String,
    val previewPath: String,
    val subtitle: String,
    val description: String,
) {

    companion object {

        internal const val TABLE_NAME = "DynamicStyleInfoDb"
        internal const val COLUMN_DYNAMIC_STYLE_ID = "dynamicStyleId"

    }
}
