package org.cyridex.aiart.models.error

/**
 * The server answered with an error status.
 */
class RemoteException(
    val code: Int,
    message: String?,
    val errorBody: String?,
    cause: Throwable?,
) : Exception(message ?: "code=$code", cause)
