package org.cyridex.aiart.ext

// Returns the failure cause; throws when the result is a success.
inline fun <T> Result<T>.getExceptionOrTrow(): Throwable = exceptionOrNull()
    ?: throw Exception("exception is null")
