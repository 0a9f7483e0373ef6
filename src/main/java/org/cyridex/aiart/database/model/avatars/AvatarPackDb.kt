/*
 * Defines the Room table for avatar packs: one row per pack with its request and server ids, a
 * timestamp, the chosen class, skin and style, a processing status, and viewed and fast flags. The
 * nested enums fix the allowed choices, and the companion constants name the columns.
 */
package org.cyridex.aiart.database.model.avatars

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Calendar

@Entity(tableName = AvatarPackDb.TABLE_NAME)
data class AvatarPackDb(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = COLUMN_ID)
    val id: Long = 0,
    @ColumnInfo(name = COLUMN_TYPE)
    val type: Type,
    @ColumnInfo(name = COLUMN_PACK_REQUEST_ID)
    val packRequestId: String?,
    @ColumnInfo(name = COLUMN_PACK_SERVER_ID)
    val packServerId: String?,
    @ColumnInfo(name = COLUMN_TIMESTAMP)
    val timestamp: Calendar,
    @ColumnInfo(name = COLUMN_PACK_NAME)
    val packName: String?,
    @ColumnInfo(name = COLUMN_CLASS_NAME)
    val className: ClassName?,
    @ColumnInfo(name = COLUMN_SKIN)
    val skin: Skin?,
    @ColumnInfo(name = COLUMN_STYLE)
    val style: String?,
    val additionalStyles: String?,
    @ColumnInfo(name = COLUMN_STATUS)
    val status: Status,
    @ColumnInfo(name = COLUMN_VIEWED)
    val viewed: Boolean,
    @ColumnInfo(name = COLUMN_IS_FAST)
    val isFast: Boolean,
    val previewPath: String?,
) {

    enum class Type { FULL, SMALL }

    enum class Status {
        NOT_PROCESSED,
        UPLOAD_PHOTOS_STARTED,
        UPLOADED_PHOTOS_SUCCESSFULLY,
        SAVED_RESULTS,
        DOWNLOAD_PHOTOS,
        PARTIALLY_DOWNLOAD_PHOTOS_SUCCESSFULLY,
        DOWNLOAD_PHOTOS_SUCCESSFULLY,
        TRASH,
    }

    enum class Skin { YELLOW, WHITE, CHOCOLATE, BLACK }

    enum class ClassName {
        WOMAN, MAN, PERSON, CAT, DOG;

        companion object {
            // Case-insensitive lookup by constant name; null when nothing matches.
            fun from(name: String): ClassName? {
                // The whole name must match, so "cat" and "CAT" both return CAT while " cat"
                // returns null.
                return entries.firstOrNull {
                    it.name.equals(name, ignoreCase = true)
                }
            }
        }
    }

    companion object {
        /**
         * These are compile-time constants, so annotations and query strings can share them;
         * changing a value changes the stored schema.
         */
        const val TABLE_NAME = "AvatarPackDb"

        const val COLUMN_ID = "id"
        const val COLUMN_TYPE = "type"
        const val COLUMN_PACK_REQUEST_ID = "packRequestId"
        const val COLUMN_PACK_SERVER_ID = "packServerId"
        const val COLUMN_TIMESTAMP = "timestamp"
        const val COLUMN_PACK_NAME = "packName"
        const val COLUMN_STATUS = "status"
        const val COLUMN_VIEWED = "viewed"
        const val COLUMN_IS_FAST = "isFast"
        const val COLUMN_CLASS_NAME = "className"
        const val COLUMN_SKIN = "skin"
        const val COLUMN_STYLE = "style"
    }
}
