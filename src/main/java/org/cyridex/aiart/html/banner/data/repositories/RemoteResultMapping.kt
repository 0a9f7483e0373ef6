/*
 * Converts a RemoteResult into a Kotlin Result. Success carries its data, and connection errors
 * are wrapped in InternetConnectionException. Other errors pass their throwable through as is, and
 * remote errors become a RemoteException carrying code, message, error body and cause.
 */
package org.cyridex.aiart.html.banner.data.repositories

import org.cyridex.aiart.api.model.RemoteResult
import org.cyridex.aiart.models.error.InternetConnectionException
import org.cyridex.aiart.models.error.RemoteException

internal fun <T : Any> RemoteResult<T>.asResult(): Result<T> {
    return when (this) {
        is RemoteResult.Error.InternetConnectionError -> {
            Result.failure(InternetConnectionException(throwable))
        }

        is RemoteResult.Error.OtherError -> {
            Result.failure(throwable)
        }

        is RemoteResult.RemoteError -> {
            Result.failure(
                RemoteException(
                    code = code,
                    message = message,
                    errorBody = errorBody,
                    cause = cause,
                )
            )
        }

        is RemoteResult.Success -> {
            Result.success(data)
        }
    }
}
