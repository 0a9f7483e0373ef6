/*
 * Callbacks a WebView client reports to: page start and finish URLs, a veto over navigation, and
 * errors typed by the sealed Error hierarchy.
 */
package org.cyridex.aiart.html.banner.ui.webview

import android.net.Uri

interface WebViewListener {
    sealed interface Error {
        val message: String

        data class Other(override val message: String) : Error
        data class Auth(override val message: String) : Error
        data class Multimedia(override val message: String) : Error
        data class TimeOut(override val message: String) : Error
    }

    fun onPageStarted(url: String)
    fun onPageFinished(url: String)

    /**
     * Returning true stops the WebView from loading the URI.
     */
    fun shouldOverrideUrlLoading(uri: Uri): Boolean
    fun onLoadError(error: Error)

    fun onReceivedError(error: Error)
    fun onReceivedHttpAuthRequest(error: Error.Auth)
}
