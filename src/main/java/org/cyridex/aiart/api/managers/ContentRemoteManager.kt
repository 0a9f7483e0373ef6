/*
 * Loads the meta content for an app, environment and version, and a localization map from a URL.
 * It uses two separate service interfaces and returns every outcome as a RemoteResult that has
 * passed through logResponseError.
 */
package org.cyridex.aiart.api.managers

import org.cyridex.aiart.api.IResponseErrorLogger
import org.cyridex.aiart.api.model.RemoteResult
import org.cyridex.aiart.api.response.content.MetaContentResponse
import org.cyridex.aiart.api.services.ILocalizationContentApi
import org.cyridex.aiart.api.services.IMetaContentApi
import org.cyridex.aiart.api.utils.HasErrorLog
import org.cyridex.aiart.api.utils.makeRequest

internal class ContentRemoteManager(
    override val responseErrorLogger: IResponseErrorLogger,
    private val metaContentApi: IMetaContentApi,
    private val localizationContentApi: ILocalizationContentApi,
) : IContentRemoteManager, HasErrorLog {

    override suspend fun getMeta(
        key: String,
        env: String,
        appName: String,
        appVersion: String,
    ): RemoteResult<MetaContentResponse> =
        makeRequest {
            // Named arguments tie env to the service's environment parameter. These four
            // parameters are all strings, so passing them by position could swap them without a
            // compile error.
            metaContentApi.getMeta(key = key, appName = appName, environment = env, appVersion = appVersion)
        }.logResponseError()

    override suspend fun getLang(url: String): RemoteResult<Map<String, String>> =
        makeRequest { localizationContentApi.getLang(url) }.logResponseError()
}
