/*
 * Supplies java.text formats: day.month.year and 24-hour patterns in the device locale, and a
 * weekday-with-month-name pattern in the locale of a given Lang.
 */
package org.cyridex.aiart.datasources.sources

import org.cyridex.aiart.models.Lang
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/** A new format on each call: SimpleDateFormat is not thread-safe. */
class DateFormatLocalDataSource : IDateFormatLocalDataSource {

    override fun getDateAndTimeFormat(): DateFormat = SimpleDateFormat("$DATE $TIME", Locale.getDefault())

    override fun getDateAndTimeWithLineBreakFormat(): DateFormat =
        SimpleDateFormat("$DATE\n$TIME", Locale.getDefault())

    override fun getTimeFormat(): DateFormat = SimpleDateFormat(TIME, Locale.getDefault())

    override fun getDateFormat(): DateFormat = SimpleDateFormat(DATE, Locale.getDefault())

    /**
     * The locale comes from the lowercased enum constant name, so Lang constant names have to be
     * valid language codes for the weekday and month names to be localized.
     */
    override fun getWeekDayDateFormat(lang: Lang): DateFormat =
        SimpleDateFormat(WEEK_DAY_DATE, Locale(lang.name.lowercase()))

    companion object {
        private const val DATE = "dd.MM.yyyy"
        private const val TIME = "HH:mm"
        private const val WEEK_DAY_DATE = "EEEE, d MMMM"
    }
}
