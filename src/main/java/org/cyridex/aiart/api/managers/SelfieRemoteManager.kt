/*
 * Fetches selfie categories and selfie info from whatever URL the caller supplies. Each method
 * wraps one ISelfieApi call in a suspend lambda, which makeRequest turns into a RemoteResult. That
 * result then passes through logResponseError from HasErrorLog, which uses the injected
 * responseErrorLogger.
 */
package org.cyridex.aiart.api.managers

import org.cyridex.aiart.api.IResponseErrorLogger
import org.cyridex.aiart.api.model.RemoteResult
import org.cyridex.aiart.api.response.content.CategoriesContentResponse
import org.cyridex.aiart.api.response.selfie.SelfieInfoResponse
import org.cyridex.aiart.api.services.ISelfieApi
import org.cyridex.aiart.api.utils.HasErrorLog
import org.cyridex.aiart.api.utils.makeRequest
import timber.log.Timber

internal class SelfieRemoteManager(
    override val responseErrorLogger: IResponseErrorLogger,
    private val selfieApi: ISelfieApi,
) : ISelfieRemoteManager, HasErrorLog {

    override suspend fun getSelfieCategories(
        url: String,
    ): RemoteResult<CategoriesContentResponse> {
        val request: suspend () -> CategoriesContentResponse = { selfieApi.getSelfieCategories(url) }

        return makeRequest(request)
            .logResponseError()
    }

    override suspend fun getSelfieInfo(url: String): RemoteResult<SelfieInfoResponse> {
        val request: suspend () -> SelfieInfoResponse = { selfieApi.getSelfieInfo(url) }

        // Unlike getSelfieCategories, this call hands logResponseError a block that writes the
        // requested url to the Timber debug log.
        return makeRequest(request)
            .logResponseError {
                loggedPath(url)
            }
    }

    private fun loggedPath(path: String) {
        Timber.d(path)
    }
}
