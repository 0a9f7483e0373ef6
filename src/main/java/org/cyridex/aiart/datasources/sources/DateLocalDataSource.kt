/*
 * Supplies the current date, time and UTC epoch milliseconds from the system clock, and formats
 * Date values in the device's default time zone; every call reads the clock afresh, so nothing is
 * cached between calls.
 */
package org.cyridex.aiart.datasources.sources

import java.text.DateFormat
import java.time.LocalDate
import java.time.LocalTime
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class DateLocalDataSource : IDateLocalDataSource {

    override suspend fun getCurrentDate(): LocalDate {
        return LocalDate.now()
    }

    override suspend fun getCurrentTime(): LocalTime {
        return LocalTime.now()
    }

    override suspend fun getCurrentDateAndTime(): Calendar {
        return Calendar.getInstance()
    }

    override suspend fun getTimeUtcMs(): Long {
        // Epoch milliseconds do not depend on a zone, so this UTC calendar gives the same value a
        // default calendar would.
        val calUTC: Calendar = Calendar.getInstance(TimeZone.getTimeZone(ID_TIME_ZONE_UTC))
        return calUTC.timeInMillis
    }

    override fun getTimeFormatted(date: Date, format: DateFormat): String {
        // This overwrites the zone on the caller's DateFormat with the device default, and the
        // caller's object keeps that zone afterwards.
        format.timeZone = Calendar.getInstance().timeZone
        return format.format(date)
    }

    companion object {
        private const val ID_TIME_ZONE_UTC = "UTC"
    }
}
