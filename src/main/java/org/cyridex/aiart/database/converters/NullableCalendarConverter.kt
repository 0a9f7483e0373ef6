/*
 * Stores a Calendar as epoch milliseconds; reading builds a new one in the default time zone and
 * locale, and null maps to null.
 */
package org.cyridex.aiart.database.converters

import androidx.room.TypeConverter
import java.util.Calendar

class NullableCalendarConverter {
    @TypeConverter
    fun fromCalendar(value: Calendar?): Long? = value?.timeInMillis

    @TypeConverter
    fun toCalendar(value: Long?): Calendar? = value?.let { Calendar.getInstance().apply { timeInMillis = it } }
}
