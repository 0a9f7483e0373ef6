/*
 * Lets callers start banner URL precaching without touching WorkManager.
 */
package org.cyridex.aiart.html.banner.data.work

interface IHtmlBannersWorkDataSource {
    fun precacheBannersUrls()
}
