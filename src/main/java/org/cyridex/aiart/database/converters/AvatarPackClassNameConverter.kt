/*
 * Maps AvatarPackDb.ClassName to and from its constant name for Room; null passes through, and an
 * unknown name throws from valueOf.
 */
package org.cyridex.aiart.database.converters

import androidx.room.TypeConverter
import org.cyridex.aiart.database.model.avatars.AvatarPackDb

class AvatarPackClassNameConverter {
    @TypeConverter
    fun fromStatus(value: AvatarPackDb.ClassName?): String? = value?.name

    @TypeConverter
    fun toStatus(value: String?): AvatarPackDb.ClassName? = value?.let { AvatarPackDb.ClassName.valueOf(it) }
}
