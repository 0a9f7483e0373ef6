/*
 * Wraps an API call so the token is refreshed first if needed. A 401 reply triggers one retry with
 * a forced refresh.
 */
package org.cyridex.aiart.api.utils

import org.cyridex.aiart.api.model.RemoteResult

interface HasAuthorizedRequests {
    val tokenUpdateController: TokenUpdateController

    suspend fun <T> makeAuthorizedRequest(
        forceUpdate: Boolean = false,
        request: suspend () -> T,
    ): RemoteResult<T> {
        // If the token update fails, that failure becomes the result and request never runs.
        var result = tokenUpdateController.updateIfNeeded(forceUpdate).fold(
            onFailure = { error -> error.asRemoteResult() },
            onSuccess = { makeRequest { request() } },
        )

        // 401 Unauthorized: retry once with a forced token update
        if (result is RemoteResult.RemoteError && result.code == 401 && !forceUpdate) {
            // The retry passes forceUpdate = true, so its own 401 check fails and it never retries
            // again.
            result = makeAuthorizedRequest(forceUpdate = true, request)
        }
        return result
    }
}
