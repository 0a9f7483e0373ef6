/*
 * Stores AvatarPackDb.Type by name and reads it back; nulls pass through, while valueOf throws on
 * a name with no matching constant.
 */
package org.cyridex.aiart.database.converters

import androidx.room.TypeConverter
import org.cyridex.aiart.database.model.avatars.AvatarPackDb

class AvatarPackTypeConverter {
    @TypeConverter
    fun fromStatus(value: AvatarPackDb.Type?): String? = value?.name

    @TypeConverter
    fun toStatus(value: String?): AvatarPackDb.Type? = value?.let { AvatarPackDb.Type.valueOf(it) }
}
