/*
 * Stores AvatarExampleDb.ClassName in Room as its constant name; null stays null, and renaming a
 * constant makes valueOf throw on rows saved under the old name.
 */
package org.cyridex.aiart.database.converters

import androidx.room.TypeConverter
import org.cyridex.aiart.database.model.avatars.examples.AvatarExampleDb

class AvatarExampleClassNameConverter {
    @TypeConverter
    fun fromStatus(value: AvatarExampleDb.ClassName?): String? = value?.name

    @TypeConverter
    fun toStatus(value: String?): AvatarExampleDb.ClassName? = value?.let { AvatarExampleDb.ClassName.valueOf(it) }
}
