/*
 * Adapts the interactors' scope provider to the HTML banner interface, forwarding each getter on
 * every call so both layers share the same main, default and IO scopes.
 */
package org.cyridex.aiart.app.providers

import kotlinx.coroutines.CoroutineScope
import org.cyridex.aiart.html.banner.providers.IScopesHtmlBannerProvider
import org.cyridex.aiart.interactors.providers.IScopesInteractorsProvider

class ScopesHtmlBannerProvider(
    private val scopesProvider: IScopesInteractorsProvider,
) : IScopesHtmlBannerProvider {
    override fun getMain(): CoroutineScope = scopesProvider.main
    override fun getDefault(): CoroutineScope = scopesProvider.default
    override fun getIo(): CoroutineScope = scopesProvider.io
}
