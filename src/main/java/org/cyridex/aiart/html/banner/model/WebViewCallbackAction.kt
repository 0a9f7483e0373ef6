/*
 * Models what the banner page reports back: a buy request for a product, statistics events,
 * requests to open a URL, or an unrecognised message. The sealed hierarchy lets a `when` over an
 * action cover every case without an else branch.
 */
package org.cyridex.aiart.html.banner.model

sealed interface WebViewCallbackAction

data class WebViewCallbackBuyAction(val productId: String) : WebViewCallbackAction

/**
 * Keeps the message text as received rather than parsed fields.
 */
data class WebViewCallbackUnknownAction(val raw: String) : WebViewCallbackAction

sealed interface WebViewCallbackStatisticAction : WebViewCallbackAction {
    data class OnboardingShown(val bannerId: String, val type: String, val step: String) : WebViewCallbackStatisticAction
    data class BannerShown(val bannerId: String) : WebViewCallbackStatisticAction
    data class BannerClose(val bannerId: String) : WebViewCallbackStatisticAction
    data class Unknown(val eventName: String) : WebViewCallbackStatisticAction
}

sealed interface WebViewOpenCallbackAction : WebViewCallbackAction {
    data class OpenSomeUrl(val url: String, val popup: String) : WebViewOpenCallbackAction
    data class Unknown(val eventName: String) : WebViewOpenCallbackAction
}
