/*
 * Reports navigation errors through one method, so callers stay independent of the logging
 * backend.
 */
package org.cyridex.aiart.app.utils.logger

interface INavigationRemoteLogger {
    fun logError(throwable: Throwable)
}
