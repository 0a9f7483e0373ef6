/*
 * Reports each throwable to Timber at error level, with its stack trace.
 */
package org.cyridex.aiart.api

import timber.log.Timber

class ResponseErrorLogger : IResponseErrorLogger {
    override fun log(throwable: Throwable) {
        Timber.e(throwable)
    }
}
