/*
 * Room entity holding one style per string id, with its style id, title, preview path, optional
 * info and a nullable pose-control flag.
 */
package org.cyridex.aiart.database.model.avatars.styles

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(AvatarStyleDb.TABLE_NAME)
data class AvatarStyleDb(
    @PrimaryKey @ColumnInfo(COLUMN_ID) val id: String,
    val styleId: String,
    val isPoseControlled: Boolean?,
    val previewPath: String,
    val title: String,
    val info: String?,
) {
    companion object {
        const val TABLE_NAME = "AvatarStyleDb"
        const val COLUMN_ID = "id"
    }
}
