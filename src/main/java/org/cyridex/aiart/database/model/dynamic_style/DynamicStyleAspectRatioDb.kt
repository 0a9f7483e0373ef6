/*
 * Stores aspect ratio strings for dynamic styles in a Room table, one row per ratio, so a style
 * can have several. Each row points at a DynamicStyleDb row through dynamicStyleId. Deleting that
 * parent style also deletes its ratio rows.
 */
package org.cyridex.aiart.database.model.dynamic_style

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The parent column "serverIdName" must match DynamicStyleDb.COLUMN_ID. The index on
 * dynamicStyleId lets lookups and cascade deletes by style avoid a full table scan.
 */
@Entity(
    tableName = DynamicStyleAspectRatioDb.TABLE_NAME,
    foreignKeys = [
        ForeignKey(
            entity = DynamicStyleDb::class,
            parentColumns = ["serverIdName"],
            childColumns = [DynamicStyleAspectRatioDb.COLUMN_DYNAMIC_STYLE_ID],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index(value = [DynamicStyleAspectRatioDb.COLUMN_DYNAMIC_STYLE_ID])]
)
data class DynamicStyleAspectRatioDb(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    @ColumnInfo(COLUMN_DYNAMIC_STYLE_ID)
    val dynamicStyleId: String,
    val aspectRatio: String,
) {

    companion object {

        internal const val TABLE_NAME = "DynamicStyleAspectRatioDb"
        internal const val COLUMN_DYNAMIC_STYLE_ID = "dynamicStyleId"

    }
}
