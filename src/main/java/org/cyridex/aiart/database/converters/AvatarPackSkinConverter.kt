/*
 * Room converter that stores AvatarPackDb.Skin by constant name; null stays null, and a stored
 * name with no matching constant throws IllegalArgumentException.
 */
package org.cyridex.aiart.database.converters

import androidx.room.TypeConverter
import org.cyridex.aiart.database.model.avatars.AvatarPackDb

class AvatarPackSkinConverter {
    @TypeConverter
    fun fromStatus(value: AvatarPackDb.Skin?): String? = value?.name

    @TypeConverter
    fun toStatus(value: String?): AvatarPackDb.Skin? = value?.let { AvatarPackDb.Skin.valueOf(it) }
}
