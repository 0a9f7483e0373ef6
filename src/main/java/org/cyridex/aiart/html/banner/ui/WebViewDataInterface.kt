/*
 * Bridges page JavaScript to Kotlin: each @JavascriptInterface method passes the raw string
 * unparsed to its constructor callback, and such calls arrive on a WebView thread, not the main
 * thread.
 */
package org.cyridex.aiart.html.banner.ui

import android.webkit.JavascriptInterface

class WebViewDataInterface(
    private val onWebViewInjectData: (String) -> Unit,
    private val onWebViewSystemBarsData: (String) -> Unit,
) {
    companion object {
        const val INTERFACE_NAME = "WebViewDataInterface"
    }

    @JavascriptInterface
    fun onInjectData(data: String) {
        onWebViewInjectData(data)
    }

    @JavascriptInterface
    fun onSystemBarsData(data: String) {
        onWebViewSystemBarsData(data)
    }
}
