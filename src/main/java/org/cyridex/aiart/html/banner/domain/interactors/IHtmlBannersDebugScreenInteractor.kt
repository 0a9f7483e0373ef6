/*
 * Declares debug operations on HTML banner config and precache state; only getConfig suspends, and
 * it wraps its outcome in a Result.
 */
package org.cyridex.aiart.html.banner.domain.interactors

import org.cyridex.aiart.models.html_banner.HtmlBannersConfig

interface IHtmlBannersDebugScreenInteractor {

    suspend fun getConfig(): Result<HtmlBannersConfig>

    fun getAllUrlsForPrecache(): Map<String, Boolean>

    fun precacheBannersUrls()

    fun resetPrecache()
    fun clearPrecache()
}
