/*
 * Shared helpers for banner tests running under Robolectric. One starts the app's launcher
 * activity, one marks the device online for the app's network state, and one builds web requests
 * for banner page callbacks. One waits for the HTML banner page, another runs work off the main
 * thread. All waiting goes through waitFor, which idles the main looper between checks with a
 * 30-second limit. bannerPage stands in for the page: it reports the load as finished, answers the
 * app's data request through the JavaScript interface and waits for playback to start. io relies
 * on waitFor so main-thread work that the background block needs can still run.
 */
package org.cyridex.aiart.presentation.features.banners

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.cyridex.aiart.html.banner.ui.HtmlBannerWebViewFragment
import org.cyridex.aiart.html.banner.ui.WebViewDataInterface
import org.cyridex.aiart.presentation.features.banners.html.HtmlDynamicBannerFragment
import org.cyridex.aiart.repositories.managers.INetworkStateRepositoryManager
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The app started from its launcher, online, with the HTML banner pages' callbacks. */
object AppKit {
    /**
     * A getter, so each use reads the Koin container that the running application started.
     */
    private val koin get() = GlobalContext.get()

    fun startApp(): FragmentActivity {
        val app = RuntimeEnvironment.getApplication()
        // Resolves the activity the launcher would open, so the test starts the app the way a user
        // would.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(launcher.component!!.className) as Class<Activity>
        // setup takes the activity through create, start and resume so its first screen is live on
        // return.
        return Robolectric.buildActivity(activityClass, launcher).setup().get() as FragmentActivity
    }

    /**
     * A main-frame GET with a user gesture and no headers, for handing a URL to the page's web
     * view client as if the page had gone there.
     */
    fun callback(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    fun waitFor(condition: () -> Boolean) {
        // A wall-clock limit of 30 seconds; past it the assertion fails with "timed out".
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            // Idling the main looper lets posted work, and thus the condition, move on between
            // checks.
            shadowOf(Looper.getMainLooper()).idle()
            // The short sleep gives background threads time to progress between polls.
            Thread.sleep(50)
        }
    }

    /** The HTML banner page in [navHost] once it has loaded [pageFile], taken [injectData] as the page's answer and started playback. */
    fun bannerPage(navHost: NavHostFragment, pageFile: String, injectData: String): HtmlBannerWebViewFragment {
        waitFor { navHost.childFragmentManager.fragments.any { it is HtmlDynamicBannerFragment } }
        val banner = navHost.childFragmentManager.fragments.first { it is HtmlDynamicBannerFragment }
        lateinit var webView: WebView
        waitFor {
            val child = banner.childFragmentManager.findFragmentByTag(HtmlBannerWebViewFragment.TAG)
            child?.view?.let { webView = it as WebView }
            // Done only once the web view exists and has been told to load pageFile; the view is
            // kept for the steps below.
            child?.view != null && shadowOf(webView).lastLoadedUrl.orEmpty().contains(pageFile)
        }
        val page = shadowOf(webView)
        // Robolectric's WebView loads no real page, so the finished callback is called here by
        // hand.
        page.webViewClient.onPageFinished(webView, page.lastLoadedUrl)
        // The app answers the finished page by loading a javascript: URL for onInjectData; the
        // interface is then called directly with injectData, as the page would.
        waitFor { page.lastLoadedUrl.orEmpty().startsWith("javascript:WebViewDataInterface.onInjectData") }
        (page.getJavascriptInterface(WebViewDataInterface.INTERFACE_NAME) as WebViewDataInterface).onInjectData(injectData)
        // Playback starting is the last step, after the data has been taken.
        waitFor { page.lastLoadedUrl.orEmpty().startsWith("javascript:startPlayback") }
        return banner.childFragmentManager.findFragmentByTag(HtmlBannerWebViewFragment.TAG) as HtmlBannerWebViewFragment
    }

    /** Online, as the app's network state sees it. */
    fun online() {
        // Gives the active network internet capability through the connectivity shadow.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        // Updates start only after the capability is in place, so the first state the app reads is
        // online.
        koin.get<INetworkStateRepositoryManager>().startNetworkStateUpdates()
    }


    /**
     * Runs [block] off the main thread while the main looper runs. DataStore runs each edit's change in the context of
     * its caller, so an edit that the app began on the main thread waits for that thread: blocking it deadlocks.
     */
    fun <T> io(block: suspend CoroutineScope.() -> T): T {
        // Started on the IO dispatcher, so the block never needs the main thread in order to
        // begin.
        val result = CoroutineScope(Dispatchers.IO).async(block = block)
        // The main looper keeps running while the block is underway, so main-thread work the block
        // waits on can finish.
        waitFor { result.isCompleted }
        // Already complete, so await returns at once with the result or rethrows the block's
        // exception.
        return runBlocking { result.await() }
    }
}
