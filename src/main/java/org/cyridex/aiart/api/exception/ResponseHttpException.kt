/*
 * An HTTP failure as an IOException. Its message is remoteMessage, or else a string built from
 * requestId, code, method and url.
 */
package org.cyridex.aiart.api.exception

import java.io.IOException
import org.cyridex.aiart.api.model.RemoteResult

class ResponseHttpException(
    val code: Int,
    val remoteMessage: String? = null,
    val errorBody: String? = null,
    val requestId: String? = null,
    val method: String? = null,
    val url: String? = null,
    val remoteCause: Throwable? = null,
) : IOException(remoteMessage ?: "requestId=$requestId; code=$code method=$method; url=$url", remoteCause) {

    /**
     * Builds the exception from a RemoteError. requestId, method and url stay null, so a null
     * message reads "requestId=null; code=…".
     */
    constructor(remoteError: RemoteResult.RemoteError<*>) : this(
        code = remoteError.code,
        remoteMessage = remoteError.message,
        errorBody = remoteError.errorBody,
        remoteCause = remoteError.cause,
    )
}
