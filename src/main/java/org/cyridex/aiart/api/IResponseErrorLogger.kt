package org.cyridex.aiart.api

/**
 * Receives the errors of network calls for reporting.
 */
interface IResponseErrorLogger {
    fun log(throwable: Throwable)
}
