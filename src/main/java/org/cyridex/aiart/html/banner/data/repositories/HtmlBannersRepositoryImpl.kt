/*
 * Sends each banner operation to one of four injected sources and adds no logic of its own. Config
 * comes from the remote source, and banner URLs per type are read and saved through the local
 * source. Precaching is started through the work source, and per-URL precached flags go to the
 * precached status source. Callers get the sources' results and failures unchanged.
 */
package org.cyridex.aiart.html.banner.data.repositories

import org.cyridex.aiart.html.banner.data.datasources.local.IHtmlBannersLocalDataSource
import org.cyridex.aiart.html.banner.data.datasources.remote.IHtmlBannersConfigRemoteDataSource
import org.cyridex.aiart.html.banner.data.precache.IHtmlBannerPrecachedStatusLocalDataSource
import org.cyridex.aiart.html.banner.data.work.IHtmlBannersWorkDataSource
import org.cyridex.aiart.models.html_banner.HtmlBannersConfig

internal class HtmlBannersRepositoryImpl(
    private val remoteDataSource: IHtmlBannersConfigRemoteDataSource,
    private val localDataSource: IHtmlBannersLocalDataSource,
    private val workDataSource: IHtmlBannersWorkDataSource,
    private val precachedStatusLocalDataSource: IHtmlBannerPrecachedStatusLocalDataSource,
) : IHtmlBannersRepository {

    override suspend fun getConfig(): Result<HtmlBannersConfig> {
        return remoteDataSource.getConfig()
    }

    override suspend fun getSavedBanners(): Map<String, String> {
        return localDataSource.getSavedBanners()
    }

    override suspend fun getBannerUrl(type: String): String? {
        return localDataSource.getBannerUrl(type)
    }

    override suspend fun saveBannerUrl(type: String, url: String) {
        localDataSource.saveBannerUrl(type, url)
    }

    override fun precacheBannersUrls() {
        workDataSource.precacheBannersUrls()
    }

    override fun setBannerPrecached(url: String, isPrecached: Boolean) {
        precachedStatusLocalDataSource.setPrecached(url, isPrecached)
    }

    override fun clearPrecache() {
        precachedStatusLocalDataSource.clear()
    }

    /**
     * Returns every tracked URL with its flag, including those already precached, not only the
     * pending ones that getUrlsForPrecache on the status source would give.
     */
    override fun getAllUrlsForPrecache(): Map<String, Boolean> =
        precachedStatusLocalDataSource.getAll()

    override fun isBannerPrecached(url: String): Boolean = precachedStatusLocalDataSource.isPrecached(url)
}
