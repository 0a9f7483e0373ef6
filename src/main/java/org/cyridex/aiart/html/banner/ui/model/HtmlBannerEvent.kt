/*
 * Events a banner screen can react to: two wrap data models parsed from the page (inject data and
 * system bars), and Action wraps a WebViewCallbackAction.
 */
package org.cyridex.aiart.html.banner.ui.model

import org.cyridex.aiart.html.banner.model.WebViewCallbackAction
import org.cyridex.aiart.html.banner.model.WebViewInjectData
import org.cyridex.aiart.html.banner.model.WebViewSystemBarsData

sealed class HtmlBannerEvent {
    class UpdateInjectData(val data: WebViewInjectData) : HtmlBannerEvent()
    class UpdateSystemBars(val data: WebViewSystemBarsData) : HtmlBannerEvent()
    class Action(val action: WebViewCallbackAction) : HtmlBannerEvent()
}
