/*
 * Stores NotificationType by name. When fromString gives null for a stored string, the value is
 * read as UNKNOWN instead of throwing, and a null column stays null.
 */
package org.cyridex.aiart.database.converters

import androidx.room.TypeConverter
import org.cyridex.aiart.database.model.NotificationAlarmTaskDb.NotificationType

class NotificationTypeConverter {
    @TypeConverter
    fun fromType(value: NotificationType?): String? = value?.name

    @TypeConverter
    fun toType(value: String?): NotificationType? = value?.let { NotificationType.fromString(it) ?: NotificationType.UNKNOWN }
}
