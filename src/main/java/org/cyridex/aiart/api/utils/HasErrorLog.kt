/*
 * Adds an extension that sends failed RemoteResults to the logger and returns the same result
 * unchanged, so calls can be chained.
 */
package org.cyridex.aiart.api.utils

import org.cyridex.aiart.api.IResponseErrorLogger
import org.cyridex.aiart.api.exception.ResponseHttpException
import org.cyridex.aiart.api.model.RemoteResult

interface HasErrorLog {
    val responseErrorLogger: IResponseErrorLogger
    fun <T> RemoteResult<T>.logResponseError(callback: () -> Unit = {}): RemoteResult<T> {
        if (this is RemoteResult.RemoteError) {
            responseErrorLogger.log(ResponseHttpException(this))
        }
        // Internet connection errors skip both logging and the callback.
        if (this is RemoteResult.Error && this !is RemoteResult.Error.InternetConnectionError) {
            responseErrorLogger.log(throwable)
            callback()
        }
        return this
    }
}
