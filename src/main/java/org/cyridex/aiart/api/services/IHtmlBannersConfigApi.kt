/*
 * Loads config.json from a version folder. Because the path has no leading slash, version v3
 * resolves to v3/config.json under the base URL's path.
 */
package org.cyridex.aiart.api.services

import retrofit2.http.GET
import retrofit2.http.Path
import org.cyridex.aiart.api.response.html_banners.HtmlBannersConfigResponse

interface IHtmlBannersConfigApi {

    @GET("{version}/config.json")
    suspend fun getConfig(@Path("version") version: String): HtmlBannersConfigResponse
}
