/*
 * Fetches the HTML banners configuration through the remote manager, turns the response into a
 * Result with asResult, and maps a successful response to the domain config with the converters in
 * Mapping.kt.
 */
package org.cyridex.aiart.html.banner.data.datasources.remote

import org.cyridex.aiart.api.managers.IHtmlBannersRemoteManager
import org.cyridex.aiart.api.response.html_banners.HtmlBannersConfigResponse
import org.cyridex.aiart.html.banner.data.repositories.asResult
import org.cyridex.aiart.models.html_banner.HtmlBannersConfig

internal class HtmlBannersConfigRemoteDataSource(
    private val remoteManager: IHtmlBannersRemoteManager,
) : IHtmlBannersConfigRemoteDataSource {

    override suspend fun getConfig(): Result<HtmlBannersConfig> =
        remoteManager.getConfig()
            .asResult()
            .map(HtmlBannersConfigResponse::toDomain)
}
