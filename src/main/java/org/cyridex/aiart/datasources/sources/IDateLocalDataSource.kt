/*
 * Declares clock access (current date, time and calendar, plus UTC epoch milliseconds) and
 * formatting a Date with a given DateFormat; only the formatter is non-suspending.
 */
package org.cyridex.aiart.datasources.sources

import java.text.DateFormat
import java.time.LocalDate
import java.time.LocalTime
import java.util.Calendar
import java.util.Date

interface IDateLocalDataSource {

    suspend fun getCurrentDate(): LocalDate
    suspend fun getCurrentTime(): LocalTime
    suspend fun getCurrentDateAndTime(): Calendar

    /** [Miliseconds] */
    suspend fun getTimeUtcMs(): Long
    fun getTimeFormatted(date: Date, format: DateFormat): String
}
