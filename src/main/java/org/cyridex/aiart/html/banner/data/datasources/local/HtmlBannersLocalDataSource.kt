/*
 * Reads and writes banner URLs keyed by type through the database's HTML banners DAO, giving
 * either the whole set, one lookup or a save.
 */
package org.cyridex.aiart.html.banner.data.datasources.local

import org.cyridex.aiart.database.AiArtDatabase
import org.cyridex.aiart.database.model.HtmlBannerDb

internal class HtmlBannersLocalDataSource(
    private val database: AiArtDatabase,
) : IHtmlBannersLocalDataSource {

    /**
     * If several rows share a type, associate keeps the last one returned by getAll.
     */
    override suspend fun getSavedBanners(): Map<String, String> =
        database.htmlBannersDao()
            .getAll()
            .associate { it.type to it.url }

    override suspend fun getBannerUrl(type: String): String? =
        database.htmlBannersDao()
            .getByType(type)
            ?.url

    override suspend fun saveBannerUrl(type: String, url: String) {
        val dao = database.htmlBannersDao()
        val existing = dao.getByType(type)
        if (existing == null) {
            dao.insert(HtmlBannerDb(type = type, url = url))
        } else {
            // Copying the stored row keeps its other fields and replaces only url before it is
            // inserted again.
            dao.insert(existing.copy(url = url))
        }
    }
}
