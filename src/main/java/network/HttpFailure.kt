package network

import java.io.IOException

/**
 * A request that failed at the HTTP level; shown to the user as a connection problem.
 */
class HttpFailure(message: String? = null, cause: Throwable? = null) : IOException(message, cause)
