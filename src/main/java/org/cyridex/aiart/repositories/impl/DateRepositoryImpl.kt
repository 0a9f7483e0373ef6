/*
 * Answers date questions for the app. The current date and time come from the date source, and
 * each formatter pairs that source's getTimeFormatted with one pattern from the format source. The
 * string variants parse epoch milliseconds first, the timer is plain arithmetic, and the live
 * date-state flow with its start and stop calls is forwarded unchanged to the manager.
 */
package org.cyridex.aiart.repositories.impl

import kotlinx.coroutines.flow.StateFlow
import org.cyridex.aiart.datasources.sources.IDateFormatLocalDataSource
import org.cyridex.aiart.datasources.sources.IDateLocalDataSource
import org.cyridex.aiart.models.Lang
import org.cyridex.aiart.repositories.api.IDateRepository
import org.cyridex.aiart.repositories.managers.IDateRepositoryManager
import java.text.DateFormat
import java.time.LocalDate
import java.time.LocalTime
import java.util.Calendar
import java.util.Date

class DateRepositoryImpl(
    private val dateLocalDataSource: IDateLocalDataSource,
    private val dateFormatLocalDataSource: IDateFormatLocalDataSource,
    private val dateRepositoryManager: IDateRepositoryManager,
) : IDateRepository {

    override suspend fun getCurrentDateAndTime(): Calendar = dateLocalDataSource.getCurrentDateAndTime()

    override suspend fun getCurrentDate(): LocalDate = dateLocalDataSource.getCurrentDate()

    override suspend fun getCurrentTime(): LocalTime = dateLocalDataSource.getCurrentTime()

    /**
     * Every formatter differs only in the pattern it fetches, so changing a pattern changes only
     * the matching method.
     */
    override fun getFormattedDateAndTime(date: Date): String =
        dateLocalDataSource.getTimeFormatted(date, dateFormatLocalDataSource.getDateAndTimeFormat())

    override fun getFormattedDateAndTimeWithLineBreak(date: Date): String =
        dateLocalDataSource.getTimeFormatted(date, dateFormatLocalDataSource.getDateAndTimeWithLineBreakFormat())

    override fun getFormattedTime(date: Date): String =
        dateLocalDataSource.getTimeFormatted(date, dateFormatLocalDataSource.getTimeFormat())

    override fun getFormattedDate(date: Date): String =
        dateLocalDataSource.getTimeFormatted(date, dateFormatLocalDataSource.getDateFormat())

    /**
     * Null when the text is not a whole number that fits a Long, for example "12.5" or "abc".
     */
    override fun getFormattedDateAndTimeByStr(timeMsStr: String): String? =
        timeMsStr.toLongOrNull()?.let { getFormattedDateAndTime(Date(it)) }

    override fun getFormattedDateByStr(timeMsStr: String): String? =
        timeMsStr.toLongOrNull()?.let { getFormattedDate(Date(it)) }

    /** [values] in seconds, shown as minutes and seconds, e.g. 65 -> "01:05". */
    override fun getFormattedTimer(values: Int): String =
        String.format("%02d:%02d", values / SECONDS_IN_MINUTE, values % SECONDS_IN_MINUTE)

    /**
     * Star-projected, so callers can observe changes but get no typed value from this signature.
     */
    override fun getDateStateUpdates(): StateFlow<*> = dateRepositoryManager.dateStateUpdates

    override fun startDateStateUpdates() {
        dateRepositoryManager.startDateStateUpdates()
    }

    override fun stopDateStateUpdates() {
        dateRepositoryManager.stopDateStateUpdates()
    }

    override fun getWeekDayDateFormat(lang: Lang): DateFormat = dateFormatLocalDataSource.getWeekDayDateFormat(lang)

    companion object {
        private const val SECONDS_IN_MINUTE = 60
    }
}
