/*
 * Does for dynamic styles what the selfie manager does for selfies. Each method wraps one
 * IStylesApi call on the given URL in a suspend lambda, makeRequest turns it into a RemoteResult,
 * and logResponseError reports through the injected responseErrorLogger. Only getDynamicStyleInfo
 * passes a block to logResponseError, so it is the only call here that can write its url to the
 * Timber debug log.
 */
package org.cyridex.aiart.api.managers

import org.cyridex.aiart.api.IResponseErrorLogger
import org.cyridex.aiart.api.model.RemoteResult
import org.cyridex.aiart.api.response.dynamic.styles.DynamicStyleInfoResponse
import org.cyridex.aiart.api.response.dynamic.styles.StylesCategoriesContentResponse
import org.cyridex.aiart.api.services.IStylesApi
import org.cyridex.aiart.api.utils.HasErrorLog
import org.cyridex.aiart.api.utils.makeRequest
import timber.log.Timber

internal class StylesRemoteManager(
    private val stylesApi: IStylesApi,
    override val responseErrorLogger: IResponseErrorLogger,
) : IStylesRemoteManager, HasErrorLog {

    override suspend fun getDynamicStyleInfo(
        url: String,
    ): RemoteResult<DynamicStyleInfoResponse> {
        val request: suspend () -> DynamicStyleInfoResponse = { stylesApi.getDynamicStyleInfo(url) }

        return makeRequest(request)
            .logResponseError {
                loggedPath(url)
            }
    }

    override suspend fun getDynamicStylesCategories(
        url: String,
    ): RemoteResult<StylesCategoriesContentResponse> {
        val request: suspend () -> StylesCategoriesContentResponse = { stylesApi.getDynamicStylesCategories(url) }

        return makeRequest(request)
            .logResponseError()
    }

    /**
     * Logs at debug level, with the url as the whole message.
     */
    private fun loggedPath(path: String) {
        Timber.d(path)
    }
}
