/*
 * Contract for loading banner config, storing banner URLs by type, starting precache work and
 * tracking per-URL precached flags. The config and saved-URL calls suspend, while the precache
 * calls do not.
 */
package org.cyridex.aiart.html.banner.data.repositories

import org.cyridex.aiart.models.html_banner.HtmlBannersConfig

interface IHtmlBannersRepository {

    suspend fun getConfig(): Result<HtmlBannersConfig>

    suspend fun getSavedBanners(): Map<String, String>

    suspend fun getBannerUrl(type: String): String?

    suspend fun saveBannerUrl(type: String, url: String)

    fun precacheBannersUrls()

    fun setBannerPrecached(url: String, isPrecached: Boolean)

    fun clearPrecache()

    fun getAllUrlsForPrecache(): Map<String, Boolean>

    fun isBannerPrecached(url: String): Boolean
}
