/*
 * Contract for a banner view model: observers read the current state and a stream of events, while
 * callers push inject data or request a URL load.
 */
package org.cyridex.aiart.html.banner.ui

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import org.cyridex.aiart.html.banner.model.WebViewInjectData
import org.cyridex.aiart.html.banner.ui.model.HtmlBannerEvent
import org.cyridex.aiart.html.banner.ui.model.HtmlBannerState

interface HtmlBannerViewModelFacade {
    val bannerState: StateFlow<HtmlBannerState>
    val bannerEvents: SharedFlow<HtmlBannerEvent>

    fun onInjectDataUpdated(data: WebViewInjectData)
    fun loadBannerUrl(url: String)
}
