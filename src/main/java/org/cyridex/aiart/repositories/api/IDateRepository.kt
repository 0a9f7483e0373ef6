/*
 * Declares date and time access: suspend calls read the current moment, non-suspend formatters
 * turn a Date or a millisecond string into text, and a start/stop pair controls a StateFlow of
 * date updates.
 */
package org.cyridex.aiart.repositories.api

import kotlinx.coroutines.flow.StateFlow
import org.cyridex.aiart.models.Lang
import java.text.DateFormat
import java.time.LocalDate
import java.time.LocalTime
import java.util.Calendar
import java.util.Date

interface IDateRepository {

    suspend fun getCurrentDateAndTime(): Calendar
    suspend fun getCurrentDate(): LocalDate
    suspend fun getCurrentTime(): LocalTime

    fun getFormattedDateAndTime(date: Date): String
    fun getFormattedDateAndTimeWithLineBreak(date: Date): String
    fun getFormattedTime(date: Date): String
    fun getFormattedDate(date: Date): String
    /**
     * The nullable result leaves callers to handle a string that yields no formatted text.
     */
    fun getFormattedDateAndTimeByStr(timeMsStr: String): String?
    fun getFormattedDateByStr(timeMsStr: String): String?
    fun getFormattedTimer(values: Int): String

    fun getDateStateUpdates(): StateFlow<*>
    fun startDateStateUpdates()
    fun stopDateStateUpdates()

    fun getWeekDayDateFormat(lang: Lang): DateFormat
}
