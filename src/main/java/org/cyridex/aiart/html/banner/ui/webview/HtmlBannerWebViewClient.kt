/*
 * Watches a WebView page load with a timeout and reports outcomes to a WebViewListener. Each page
 * start arms a timer job in the given scope, the finish cancels it, and success is reported only
 * when no error was recorded. Error callbacks and the timer share the hasError flag, and requests
 * under /assets/ are served from app assets.
 */
package org.cyridex.aiart.html.banner.ui.webview

import android.content.Context
import android.graphics.Bitmap
import android.webkit.HttpAuthHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.webkit.WebResourceErrorCompat
import androidx.webkit.WebViewAssetLoader
import androidx.webkit.WebViewClientCompat
import androidx.webkit.WebViewFeature
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class HtmlBannerWebViewClient(
    context: Context,
    private val scope: CoroutineScope,
    private val loadingTimeoutMls: Long,
    private val listener: WebViewListener,
) : WebViewClientCompat() {

    companion object {
        private const val DEFAULT_ASSETS_PATH = "/assets/"
    }

    /**
     * Serves URLs under /assets/ on the loader's default domain from app assets; other requests
     * get null and load normally.
     */
    private val assetLoader = WebViewAssetLoader.Builder()
        .addPathHandler(
            DEFAULT_ASSETS_PATH,
            WebViewAssetLoader.AssetsPathHandler(context)
        )
        .build()

    private var errorTimeoutJob: Job? = null
    /**
     * Set by fatal errors or the timeout, and cleared when a new timer starts or on an auth
     * request.
     */
    private var hasError: Boolean = false

    private fun stopErrorTimeoutWaiting() {
        errorTimeoutJob?.cancel()
        errorTimeoutJob = null
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        // Cancels even after an error, so a late timeout cannot report a second failure.
        stopErrorTimeoutWaiting()
        if (!hasError) {
            listener.onPageFinished(url.orEmpty())
        }
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // A timer still running from an earlier start is kept, so the deadline is not extended.
        waitErrorTimeout()
        listener.onPageStarted(url.orEmpty())
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceErrorCompat
    ) {
        super.onReceivedError(view, request, error)
        val code = if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_RESOURCE_ERROR_GET_CODE)) error.errorCode else null
        val description = if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_RESOURCE_ERROR_GET_DESCRIPTION)) {
            error.description
        } else {
            null
        }
        val message = "\nerrorCode=$code \ndescription=$description \nrequest=${request.url}"

        // Code -1 with net::ERR_FAILED counts as a Multimedia error that leaves hasError and the
        // timer alone, so the page can still finish.
        if (code == -1 && description?.contains(other = "net::ERR_FAILED") == true) {
            listener.onReceivedError(WebViewListener.Error.Multimedia(message = message))
        } else {
            hasError = true
            stopErrorTimeoutWaiting()
            listener.onReceivedError(WebViewListener.Error.Other(message = message))
        }
    }

    override fun onReceivedHttpAuthRequest(
        view: WebView?,
        handler: HttpAuthHandler?,
        host: String?,
        realm: String?
    ) {
        super.onReceivedHttpAuthRequest(view, handler, host, realm)
        // Auth challenges go to their own callback and clear hasError, so onPageFinished still
        // reports.
        hasError = false
        stopErrorTimeoutWaiting()
        listener.onReceivedHttpAuthRequest(
            WebViewListener.Error.Auth(message = "HttpAuthRequest: host=$host realm: $realm")
        )
    }

    override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse,
    ) {
        // Subresource HTTP errors are ignored; only a main-frame error status fails the load.
        if (!request.isForMainFrame) return
        hasError = true
        stopErrorTimeoutWaiting()
        listener.onReceivedError(WebViewListener.Error.Other(message = "errorResponse=$errorResponse"))
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest
    ): WebResourceResponse? {
        return assetLoader.shouldInterceptRequest(request.url)
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // The listener decides first; false falls back to the default handling.
        return if (listener.shouldOverrideUrlLoading(uri = request.url)) {
            true
        } else {
            super.shouldOverrideUrlLoading(view, request)
        }
    }

    fun waitErrorTimeout() {
        // A finished or cancelled job is replaced, and starting one resets hasError.
        if (errorTimeoutJob?.isActive != true) {
            hasError = false
            errorTimeoutJob = scope.launch {
                delay(loadingTimeoutMls)
                if (isActive) {
                    // On expiry the load counts as failed, so a later onPageFinished stays silent,
                    // and the listener gets a TimeOut.
                    hasError = true
                    listener.onLoadError(WebViewListener.Error.TimeOut(message = "Load timeout"))
                }
            }
        }
    }
}
