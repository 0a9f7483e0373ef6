/*
 * Room entity for one avatar example row, keyed by a string id and carrying a categoryId string, a
 * style id, a title, a preview path, a portrait flag and an optional class name.
 */
package org.cyridex.aiart.database.model.avatars.examples

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = AvatarExampleDb.TABLE_NAME)
data class AvatarExampleDb(
    @PrimaryKey @ColumnInfo(name = COLUMN_ID) val id: String,
    @ColumnInfo(name = COLUMN_CATEGORY_ID) val categoryId: String,
    @ColumnInfo(name = "styleId") val styleId: String,
    @ColumnInfo(name = "title") val title: String,
    @ColumnInfo(name = "previewPath") val previewPath: String,
    @ColumnInfo(name = "isPortrait") val isPortrait: Boolean,
    @ColumnInfo(name = "className") val className: ClassName?,
) {
    enum class ClassName {
        WOMAN, MAN, PERSON, CAT, DOG;

        companion object {
            /**
             * The lookup ignores case, so from("cat") gives CAT. An unknown name gives null
             * instead of throwing as valueOf would.
             */
            fun from(name: String): ClassName? = entries.firstOrNull {
                it.name.equals(name, ignoreCase = true)
            }
        }
    }

    companion object {
        const val TABLE_NAME = "AvatarExampleDb"
        const val COLUMN_ID = "id"
        const val COLUMN_CATEGORY_ID = "categoryId"
    }
}
