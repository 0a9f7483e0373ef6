/*
 * Loads the HTML banners config for a fixed version and returns the RemoteResult unchanged. The
 * `also` block only logs failures: a RemoteError is wrapped in ResponseHttpException before
 * logging, and any other RemoteResult.Error has its throwable logged, except
 * InternetConnectionError. A success logs nothing.
 */
package org.cyridex.aiart.api.managers

import org.cyridex.aiart.api.IResponseErrorLogger
import org.cyridex.aiart.api.exception.ResponseHttpException
import org.cyridex.aiart.api.model.RemoteResult
import org.cyridex.aiart.api.response.html_banners.HtmlBannersConfigResponse
import org.cyridex.aiart.api.services.IHtmlBannersConfigApi
import org.cyridex.aiart.api.utils.makeRequest

internal class HtmlBannersRemoteManager(
    private val htmlBannersConfigApi: IHtmlBannersConfigApi,
    private val responseErrorLogger: IResponseErrorLogger,
) : IHtmlBannersRemoteManager {

    override suspend fun getConfig(): RemoteResult<HtmlBannersConfigResponse> =
        makeRequest { htmlBannersConfigApi.getConfig(BANNERS_VERSION) }
            .also { result ->
                if (result is RemoteResult.RemoteError) {
                    responseErrorLogger.log(ResponseHttpException(result))
                }
                if (result is RemoteResult.Error && result !is RemoteResult.Error.InternetConnectionError) {
                    responseErrorLogger.log(result.throwable)
                }
            }

    /**
     * BANNERS_VERSION is the only argument ever passed to getConfig.
     */
    companion object {
        /** Текущая версия `html`-баннеров */
        private const val BANNERS_VERSION = "v4"
    }
}
