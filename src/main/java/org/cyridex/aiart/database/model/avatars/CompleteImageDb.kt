/*
 * Room entity for one finished image, tied to a pack by packId, holding its url, local path,
 * optional upscaled path, and flags for upscaled selection and download state.
 */
package org.cyridex.aiart.database.model.avatars

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = CompleteImageDb.TABLE_NAME)
data class CompleteImageDb(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    @ColumnInfo(name = COLUMN_PACK_ID)
    val packId: Long,
    val url: String,
    val path: String,
    val pathUpScaled: String?,
    val isUpScaledSelected: Boolean,
    val isDownloaded: Boolean,
) {
    companion object {
        const val TABLE_NAME = "CompleteImageDb"

        const val COLUMN_PACK_ID = "packId"
    }
}
