/*
 * Singleton logger that prints to standard output only when a message's level passes a shared
 * threshold, which starts at INFO until setLevel changes it; every severity method goes through
 * log.
 */
package logging

import logger.LogLevel
import logger.Logger

object ConsoleLogger : Logger {
    private var level: LogLevel = LogLevel.INFO

    override fun logSkipOptOut() {
        log(LogLevel.INFO, "Skip event for opt out config.")
    }

    override fun debug(message: String) {
        log(LogLevel.DEBUG, message)
    }

    override fun warn(message: String) {
        log(LogLevel.WARN, message)
    }

    override fun error(message: String) {
        log(LogLevel.ERROR, message)
    }

    override fun setLevel(logLevel: LogLevel) {
        this.level = logLevel
    }

    fun log(level: LogLevel, message: String) {
        // Prints only when the message level is at or above the threshold in LogLevel's ordering;
        // lower levels are dropped silently.
        if (this.level <= level) {
            println(message)
        }
    }
}
