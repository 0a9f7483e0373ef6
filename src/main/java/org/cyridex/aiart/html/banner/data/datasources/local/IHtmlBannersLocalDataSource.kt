/*
 * Contract for local banner URL storage: read all by type, read one, or save one.
 */
package org.cyridex.aiart.html.banner.data.datasources.local

interface IHtmlBannersLocalDataSource {
    suspend fun getSavedBanners(): Map<String, String>
    suspend fun getBannerUrl(type: String): String?
    suspend fun saveBannerUrl(type: String, url: String)
}
