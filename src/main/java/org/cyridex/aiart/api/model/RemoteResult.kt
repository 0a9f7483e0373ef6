package org.cyridex.aiart.api.model

/**
 * Callers branch over Success, RemoteError and the two Error subclasses; the sealed hierarchy lets
 * a when expression cover every outcome exhaustively.
 */
sealed class RemoteResult<out T> {
    /**
     * Successfully executed request.
     */
    data class Success<out T>(val data: T) : RemoteResult<T>()

    /**
     * Http response with error code.
     */
    data class RemoteError<out T>(
        val code: Int,
        val message: String? = null,
        val errorBody: String? = null,
        val cause: Throwable? = null
    ) : RemoteResult<T>()

    /**
     * Unlike RemoteError, these hold a non-null throwable because no HTTP status exists.
     */
    sealed class Error<out T>(val throwable: Throwable) : RemoteResult<T>() {
        /**
         * Connection error.
         */
        class InternetConnectionError<out T>(throwable: Throwable) : Error<T>(throwable)

        /**
         * Any error other than [InternetConnectionError] or [RemoteError].
         */
        class OtherError<out T>(throwable: Throwable) : Error<T>(throwable)
    }
}
