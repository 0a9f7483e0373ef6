/*
 * Turns an API RemoteResult into a Kotlin Result: success carries data, server errors become
 * RemoteException with code, message, body and cause, connectivity errors become
 * InternetConnectionException, and other errors keep their throwable.
 */
package org.cyridex.aiart.datasources.sources.remote

import org.cyridex.aiart.api.model.RemoteResult
import org.cyridex.aiart.models.error.InternetConnectionException
import org.cyridex.aiart.models.error.RemoteException

inline fun <T> RemoteResult<T>.asResult(): Result<T> =
    when (this) {
        is RemoteResult.Success -> Result.success(data)
        is RemoteResult.RemoteError -> Result.failure(RemoteException(code, message, errorBody, cause))
        is RemoteResult.Error.InternetConnectionError -> Result.failure(InternetConnectionException(throwable))
        is RemoteResult.Error.OtherError -> Result.failure(throwable)
    }
