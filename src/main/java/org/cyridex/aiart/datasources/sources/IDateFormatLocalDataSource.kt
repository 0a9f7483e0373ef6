/*
 * Contract for DateFormat getters; DateFormatLocalDataSource returns a new instance on each call,
 * so no instance is shared.
 */
package org.cyridex.aiart.datasources.sources

import org.cyridex.aiart.models.Lang
import java.text.DateFormat

interface IDateFormatLocalDataSource {
    fun getDateAndTimeFormat(): DateFormat
    fun getDateAndTimeWithLineBreakFormat(): DateFormat
    fun getTimeFormat(): DateFormat
    fun getDateFormat(): DateFormat
    fun getWeekDayDateFormat(lang: Lang): DateFormat
}
