/*
 * Room entity storing, per string id, a style id, title, preview path, avatar count and a nullable
 * pose-control flag.
 */
package org.cyridex.aiart.database.model.avatars.styles

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(AvatarSmallPackStyleDb.TABLE_NAME)
data class AvatarSmallPackStyleDb(
    @PrimaryKey @ColumnInfo(COLUMN_ID)
    val id: String,
    val isPoseControlled: Boolean?,
    val avatarsCount: Int,
    val previewPath: String,
    val styleId: String,
    val title: String,
) {
    companion object {
        const val TABLE_NAME = "AvatarSmallPackStyleDb"
        const val COLUMN_ID = "id"
    }
}
