/*
 * Contract for fetching content meta by key, environment, app name and version. It also loads a
 * language map of string pairs from a url.
 */
package org.cyridex.aiart.api.managers

import org.cyridex.aiart.api.model.RemoteResult
import org.cyridex.aiart.api.response.content.MetaContentResponse

interface IContentRemoteManager {
    suspend fun getMeta(
        key: String,
        env: String,
        appName: String,
        appVersion: String,
    ): RemoteResult<MetaContentResponse>

    suspend fun getLang(
        url: String,
    ): RemoteResult<Map<String, String>>
}
