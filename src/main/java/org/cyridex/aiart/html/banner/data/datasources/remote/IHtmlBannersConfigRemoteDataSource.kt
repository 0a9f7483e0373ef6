/*
 * Contract for loading the HTML banners config remotely, with failures carried in Result.
 */
package org.cyridex.aiart.html.banner.data.datasources.remote

import org.cyridex.aiart.models.html_banner.HtmlBannersConfig

internal interface IHtmlBannersConfigRemoteDataSource {
    suspend fun getConfig(): Result<HtmlBannersConfig>
}
