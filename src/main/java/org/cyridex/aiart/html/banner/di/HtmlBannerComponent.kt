package org.cyridex.aiart.html.banner.di

import org.cyridex.aiart.html.banner.data.callbacks.WebViewCallbacksHandler
import org.cyridex.aiart.html.banner.data.callbacks.WebViewCallbacksHandlerImpl
import org.cyridex.aiart.html.banner.utils.Logger

/** What the banner screen and the precache worker take from the app: logger, callbacks, timeout. */
class HtmlBannerComponent(
    private val logger: Logger,
    private val webViewCallbacksHandler: WebViewCallbacksHandler,
    private val loadingTimeout: Long,
) {
    fun logger(): Logger = logger
    fun webViewCallbacksHandler(): WebViewCallbacksHandler = webViewCallbacksHandler
    fun loadingTimeout(): Long = loadingTimeout

    class Builder(private val logger: Logger, private val loadingTimeout: Long) {
        fun build(): HtmlBannerComponent = HtmlBannerComponent(logger, WebViewCallbacksHandlerImpl(), loadingTimeout)
    }
}
