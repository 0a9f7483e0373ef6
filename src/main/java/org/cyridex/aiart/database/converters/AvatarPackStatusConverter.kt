/*
 * Persists AvatarPackDb.Status as its name string, so renaming a constant breaks reading rows
 * already saved under the old name.
 */
package org.cyridex.aiart.database.converters

import androidx.room.TypeConverter
import org.cyridex.aiart.database.model.avatars.AvatarPackDb

class AvatarPackStatusConverter {
    @TypeConverter
    fun fromStatus(value: AvatarPackDb.Status?): String? = value?.name

    @TypeConverter
    fun toStatus(value: String?): AvatarPackDb.Status? = value?.let { AvatarPackDb.Status.valueOf(it) }
}
