/*
 * Either a date, time and zone that can be turned into a Calendar, or an Unavailable marker.
 */
package org.cyridex.aiart.models

import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.util.Calendar
import java.util.Date

sealed class DateState {

    data class AvailableDate(
        val date: LocalDate,
        val time: LocalTime,
        val zone: ZoneId
    ) : DateState() {

        /**
         * Resolves date and time in the stored zone to an instant; the returned Calendar keeps the
         * device's default zone.
         */
        fun convertToCalendar(): Calendar {
            val localDateTime = time.atDate(date)
            val zonedDateTime = localDateTime.atZone(zone)
            val instant = zonedDateTime.toInstant()
            val date = Date.from(instant)
            val calendar = Calendar.getInstance()
            calendar.time = date
            return calendar
        }
    }

    object Unavailable : DateState()
}
