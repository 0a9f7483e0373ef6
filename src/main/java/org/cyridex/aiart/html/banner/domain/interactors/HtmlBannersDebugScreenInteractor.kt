/*
 * Backs a debug screen for HTML banners by forwarding each call to the banner repository; only
 * getConfig switches to the provider's io dispatcher, and the rest run on the caller's thread.
 */
package org.cyridex.aiart.html.banner.domain.interactors

import kotlinx.coroutines.withContext
import org.cyridex.aiart.html.banner.data.repositories.IHtmlBannersRepository
import org.cyridex.aiart.html.banner.providers.IDispatchersHtmlBannerProvider
import org.cyridex.aiart.models.html_banner.HtmlBannersConfig

class HtmlBannersDebugScreenInteractor(
    private val dispatchersProvider: IDispatchersHtmlBannerProvider,
    private val htmlBannersRepository: IHtmlBannersRepository,
) : IHtmlBannersDebugScreenInteractor {

    override suspend fun getConfig(): Result<HtmlBannersConfig> {
        return withContext(dispatchersProvider.io) {
            htmlBannersRepository.getConfig()
        }
    }

    override fun getAllUrlsForPrecache(): Map<String, Boolean> {
        return htmlBannersRepository.getAllUrlsForPrecache()
    }

    override fun precacheBannersUrls() {
        htmlBannersRepository.precacheBannersUrls()
    }

    override fun resetPrecache() {
        // Only the map keys are used: every listed URL, whatever its current flag, is passed with
        // false, one repository call per URL.
        htmlBannersRepository.getAllUrlsForPrecache().forEach { (url, _) ->
            htmlBannersRepository.setBannerPrecached(url, false)
        }
    }

    override fun clearPrecache() {
        htmlBannersRepository.clearPrecache()
    }
}
