package org.cyridex.aiart.models.error

/**
 * The server could not be reached.
 */
class InternetConnectionException(cause: Throwable) : Exception(cause)
