/*
 * Bundles what the banner screen needs: a logging switch, the WebView callback handler, the
 * command factory, two JSON mappers and a loading timeout. It is Parcelable via @Parcelize, which
 * is why every dependency it holds is a Parcelable interface. A Builder creates it with the
 * default implementations, and the screen's view model factory is built from it.
 */
package org.cyridex.aiart.html.banner.di

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.cyridex.aiart.html.banner.data.callbacks.WebViewCallbacksHandler
import org.cyridex.aiart.html.banner.data.callbacks.WebViewCallbacksHandlerImpl
import org.cyridex.aiart.html.banner.data.commands.WebViewCommandsFactory
import org.cyridex.aiart.html.banner.data.commands.WebViewCommandsFactoryImpl
import org.cyridex.aiart.html.banner.data.injectdata.WebViewInjectDataMapper
import org.cyridex.aiart.html.banner.data.injectdata.WebViewInjectDataMapperImpl
import org.cyridex.aiart.html.banner.data.systembarsdata.WebViewSystemBarsDataMapper
import org.cyridex.aiart.html.banner.data.systembarsdata.WebViewSystemBarsDataMapperImpl
import org.cyridex.aiart.html.banner.model.WebViewInjectData
import org.cyridex.aiart.html.banner.ui.HtmlBannerWebViewViewModel
import org.cyridex.aiart.html.banner.ui.WebViewDataInterface
import org.cyridex.aiart.html.banner.utils.LogcatLogger
import org.cyridex.aiart.html.banner.utils.Logger

/** What the banner screen and the precache worker take from the app; handed to the screen in its arguments. */
@Parcelize
class HtmlBannerComponent(
    private val loggingEnabled: Boolean,
    private val webViewCallbacksHandler: WebViewCallbacksHandler,
    private val commandsFactory: WebViewCommandsFactory,
    private val injectDataMapper: WebViewInjectDataMapper<WebViewInjectData, WebViewInjectData>,
    private val systemBarsDataMapper: WebViewSystemBarsDataMapper,
    private val loadingTimeout: Long,
) : Parcelable {
    /**
     * The logger is not stored; each call creates a new one, so no Logger has to be parcelled.
     * With logging off, the returned logger's d does nothing.
     */
    fun logger(): Logger = if (loggingEnabled) LogcatLogger() else object : Logger {
        override fun d(tag: String, message: String) = Unit
    }

    fun webViewCallbacksHandler(): WebViewCallbacksHandler = webViewCallbacksHandler
    fun loadingTimeout(): Long = loadingTimeout

    /**
     * Internal, so only the banner module builds this factory. The view model gets the logger and
     * every handler and mapper, but not the timeout.
     */
    internal fun viewModelFactory() = HtmlBannerWebViewViewModel.Factory(
        logger(), commandsFactory, webViewCallbacksHandler, injectDataMapper, systemBarsDataMapper,
    )

    /**
     * The timeout is fixed when the Builder is created, and logging defaults to on.
     */
    class Builder(private val loadingTimeout: Long) {
        private var loggingEnabled = true

        // build() reads the flag when it runs, so changing it afterwards does not reach a
        // component already built.
        fun setLoggingEnabled(enabled: Boolean) {
            loggingEnabled = enabled
        }

        // The inject-data mapper impl is cast to the WebViewInjectData-typed interface the
        // component holds, and that generic cast is the unchecked warning suppressed here. Each
        // build creates new impl instances.
        @Suppress("UNCHECKED_CAST")
        fun build(): HtmlBannerComponent = HtmlBannerComponent(
            loggingEnabled,
            WebViewCallbacksHandlerImpl(),
            WebViewCommandsFactoryImpl(WebViewDataInterface.INTERFACE_NAME),
            WebViewInjectDataMapperImpl() as WebViewInjectDataMapper<WebViewInjectData, WebViewInjectData>,
            WebViewSystemBarsDataMapperImpl(),
            loadingTimeout,
        )
    }
}

