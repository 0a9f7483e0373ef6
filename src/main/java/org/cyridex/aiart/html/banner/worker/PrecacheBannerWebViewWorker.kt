/*
 * Runs as a WorkManager coroutine job that loads a list of banner URLs one after another into a
 * WebView created by the worker, marking each URL as precached when its page finishes. doWork
 * reads the URLs from the local data source, builds and configures the WebView on the main thread,
 * then suspends in loadUrls. loadUrls installs a client whose onPageFinished marks the URL and
 * calls loadNextOrResume, which either loads the next URL or resumes the suspended call once the
 * iterator is exhausted. A non-multimedia error resumes it with WebViewLoadException instead,
 * which doWork maps to Result.failure; the view is destroyed and the helper scope cancelled in
 * every outcome.
 */
package org.cyridex.aiart.html.banner.worker

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkRequest
import androidx.work.WorkerParameters
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.properties.Delegates
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.cyridex.aiart.html.banner.data.precache.HtmlBannerPrecachedStatusLocalDataSource
import org.cyridex.aiart.html.banner.di.HtmlBannerComponent
import org.cyridex.aiart.html.banner.ui.webview.HtmlBannerWebViewClient
import org.cyridex.aiart.html.banner.ui.webview.WebViewListener
import org.cyridex.aiart.html.banner.utils.Logger

internal class PrecacheBannerWebViewWorker(
    appContext: Context,
    params: WorkerParameters,
    htmlBannerComponentBuilder: HtmlBannerComponent.Builder
) : CoroutineWorker(appContext, params) {

    private val htmlBannerComponent = htmlBannerComponentBuilder.build()

    private val logger: Logger by lazy {
        htmlBannerComponent.logger()
    }

    /**
     * Suspends until all URLs have loaded in order or an error ends the run. The iterator is
     * shared by the first call and by onPageFinished. Example: with urls [a, b], a is loaded
     * first; its onPageFinished marks a and loads b; b's onPageFinished marks b; the now empty
     * iterator resumes the continuation.
     */
    private suspend fun loadUrls(
        webView: WebView,
        urls: Collection<String>,
        scope: CoroutineScope,
        onEachPrecached: (String) -> Unit
    ): Unit = suspendCancellableCoroutine { continuation ->

        val urlsIterator = urls.iterator()
        val webViewCallbacksHandler = htmlBannerComponent.webViewCallbacksHandler()
        val context = webView.context
        val errorTimeout = htmlBannerComponent.loadingTimeout()

        // Delegates.notNull lets the listener refer to client before it is assigned; client is
        // only read in onPageFinished, and the first load starts after the assignment.
        var client: HtmlBannerWebViewClient by Delegates.notNull()

        client = HtmlBannerWebViewClient(
            context = context,
            scope = scope,
            loadingTimeoutMls = errorTimeout,
            listener = object : WebViewListener {
                // Multimedia errors are only logged and loading goes on, while any other error
                // fails the run. The isActive check stops a second error from resuming a
                // continuation that has already been resumed.
                override fun onLoadError(error: WebViewListener.Error) = when (error) {
                    is WebViewListener.Error.Multimedia -> {
                        logger.d(TAG, "onLoadError: $error")
                    }

                    else -> {
                        logger.d(TAG, "onLoadError: $error")
                        if (continuation.isActive) {
                            continuation.resumeWithException(WebViewLoadException(error.message))
                        }
                        Unit
                    }
                }

                // A URL is reported as overridden only when the callbacks handler recognises it.
                override fun shouldOverrideUrlLoading(uri: Uri): Boolean {
                    return webViewCallbacksHandler.isCallback(uri)
                }

                override fun onPageStarted(url: String) {
                    logger.d(TAG, "onPageStarted: $url")
                }

                override fun onPageFinished(url: String) {
                    logger.d(TAG, "onPageFinished: $url")
                    // The URL is marked before the next load starts, so a later error does not
                    // undo URLs that already finished.
                    onEachPrecached(url)
                    loadNextOrResume(continuation, urlsIterator, this@PrecacheBannerWebViewWorker, webView, client)
                }

                override fun onReceivedError(error: WebViewListener.Error) {
                    onLoadError(error)
                }

                override fun onReceivedHttpAuthRequest(error: WebViewListener.Error.Auth) {
                    onLoadError(error)
                }
            }
        )
        webView.webViewClient = client
        webView.webChromeClient = WebChromeClient()

        // Starts the first load. With an empty list this resumes at once, and doWork succeeds
        // without loading anything.
        loadNextOrResume(continuation, urlsIterator, this@PrecacheBannerWebViewWorker, webView, client)
    }

    /**
     * If the continuation is no longer active, because of cancellation or an earlier error resume,
     * late callbacks only log.
     */
    private fun loadNextOrResume(
        continuation: CancellableContinuation<Unit>,
        iterator: Iterator<String>,
        worker: PrecacheBannerWebViewWorker,
        view: WebView,
        client: HtmlBannerWebViewClient
    ): Unit = if (continuation.isActive) {
        if (iterator.hasNext()) {
            worker.logger.d(TAG, "loadNextOrResume(): next")
            view.loadUrl(iterator.next())
            client.waitErrorTimeout()
        } else {
            worker.logger.d(TAG, "loadNextOrResume(): resume")
            continuation.resume(Unit)
        }
        Unit
    } else {
        worker.logger.d(TAG, "loadNextOrResume(): canceled")
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView(webView: WebView) {
        logger.d(TAG, "setupWebView")

        // The second argument lets the bound renderer priority be waived while the view is not
        // visible.
        webView.setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_BOUND, true)

        with(webView.settings) {
            // prefer cached content, fall back to network
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK

            domStorageEnabled = true

            loadsImagesAutomatically = true
            allowFileAccess = true
            allowContentAccess = true

            mediaPlaybackRequiresUserGesture = false

            javaScriptEnabled = true
            textZoom = 100
        }
    }

    override suspend fun doWork(): Result {
        val urlsForPrecache = HtmlBannerPrecachedStatusLocalDataSource(applicationContext)
        val urls = urlsForPrecache.getUrlsForPrecache().toList()
        logger.d(TAG, "doWork: urls=$urls")
        // The helper scope runs on Main, and its SupervisorJob is a child of the worker's Job, so
        // cancelling the worker cancels it, while one failing child job does not cancel its
        // siblings.
        val scope = CoroutineScope(Dispatchers.Main + SupervisorJob(currentCoroutineContext()[Job]))
        // WebView has to be created and driven on the main thread.
        return withContext(Dispatchers.Main) {
            val view = WebView(applicationContext).also(::setupWebView)

            try {
                delay(700)

                loadUrls(view, urls, scope) { url ->
                    logger.d(TAG, "set precached url=$url")
                    urlsForPrecache.setPrecached(url, true)
                }

                logger.d(TAG, "return Result.success()")
                Result.success()
            } catch (e: WebViewLoadException) {
                logger.d(TAG, "return Result.failure(), $e")
                Result.failure()
            } finally {
                // Runs on success, failure and cancellation, so no WebView or scope job outlives
                // the worker.
                view.destroy()
                scope.cancel()
            }
        }
    }

    /**
     * Extends Throwable directly and carries the listener error's message.
     */
    class WebViewLoadException(message: String) : Throwable(message)

    companion object {
        const val NAME = "PrecacheBannerWebViewWorker"

        const val TAG = "BannerPrecacheWorker"

        /**
         * Builds a one-time request with no input data or constraints, tagged with TAG so it can
         * be queried or cancelled by tag.
         */
        fun createWorkRequest(): WorkRequest {
            return OneTimeWorkRequestBuilder<PrecacheBannerWebViewWorker>()
                .addTag(TAG)
                .build()
        }
    }
}
