/*
 * Wraps a suspending network call so that callers get a RemoteResult instead of an exception. The
 * remote managers send every API call through it.
 */
package org.cyridex.aiart.api.utils

import java.io.IOException
import kotlinx.coroutines.CancellationException
import org.cyridex.aiart.api.model.RemoteResult
import retrofit2.HttpException

/**
 * Runs one call: an HTTP error status gives RemoteError, an IO failure InternetConnectionError,
 * anything else OtherError.
 */
suspend fun <T> makeRequest(request: suspend () -> T): RemoteResult<T> =
    try {
        RemoteResult.Success(request())
    } catch (e: CancellationException) {
        // This catch comes first and rethrows, so a cancelled coroutine stops instead of falling
        // into the Throwable branch as OtherError.
        throw e
    } catch (e: HttpException) {
        RemoteResult.RemoteError(
            code = e.code(),
            message = e.message(),
            errorBody = e.response()?.errorBody()?.string(),
            cause = e,
        )
    } catch (e: Throwable) {
        e.asRemoteResult()
    }

/**
 * Usable on its own: any IOException, such as a timeout, maps to InternetConnectionError.
 */
fun <T> Throwable.asRemoteResult(): RemoteResult<T> =
    if (this is IOException) {
        RemoteResult.Error.InternetConnectionError(this)
    } else {
        RemoteResult.Error.OtherError(this)
    }
