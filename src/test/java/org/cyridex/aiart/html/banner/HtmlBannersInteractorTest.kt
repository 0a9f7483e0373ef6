/*
 * Drives the HTML banner flow on StubServerApplication, with WebViews under LoadingWebViewShadow.
 * The test fakes an active network with internet and starts network-state updates, then waits for
 * the onboarding banner to leave BannerState.Load. It checks the ready URL and the saved copy of
 * it, sees that readiness is still false, then polls until precaching marks every saved page done.
 */
package org.cyridex.aiart.html.banner

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.work.Configuration
import androidx.work.testing.WorkManagerTestInitHelper
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.cyridex.aiart.html.banner.data.datasources.local.IHtmlBannersLocalDataSource
import org.cyridex.aiart.html.banner.data.precache.IHtmlBannerPrecachedStatusLocalDataSource
import org.cyridex.aiart.html.banner.domain.interactors.IHtmlBannersInteractor
import org.cyridex.aiart.html.banner.domain.interactors.IHtmlBannersInteractor.BannerState
import org.cyridex.aiart.interactors.providers.IHtmlBannerStateInteractorProvider
import org.cyridex.aiart.repositories.managers.INetworkStateRepositoryManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.StubServerApplication

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApplication::class, shadows = [LoadingWebViewShadow::class])
class HtmlBannersInteractorTest {

    /**
     * This is a getter, not a stored value, so each use reads StubServerApplication.server and
     * sees whichever instance is current at that moment.
     */
    private val server get() = StubServerApplication.server
    private val koin get() = GlobalContext.get()

    @Test
    fun configIsSavedOnNetworkAndPrecacheWorkerMakesOnboardingBannerReady(): Unit = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // Installs the testing WorkManager with the app's own configuration before the interactor
        // is taken from Koin; the cast requires the application to implement
        // Configuration.Provider.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, (app as Configuration.Provider).workManagerConfiguration)
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // The capabilities carry only NET_CAPABILITY_INTERNET and are set on the active network,
        // so connectivity queries for that network report internet.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        val interactor = koin.get<IHtmlBannersInteractor>()

        koin.get<INetworkStateRepositoryManager>().startNetworkStateUpdates()

        val state = withTimeout(10_000) { interactor.bannersState.first { it.onboarding !is BannerState.Load } }
        // The trailing slash is dropped so that the join has exactly one slash, whether or not the
        // base URL ends with one.
        val url = "${server.url.removeSuffix("/")}/html_banners/v4/onboarding.html"
        assertEquals(BannerState.Ready(url), state.onboarding)
        assertEquals(url, koin.get<IHtmlBannersLocalDataSource>().getSavedBanners()["onboarding"])
        val ready = koin.get<IHtmlBannerStateInteractorProvider>()
        // The banner is saved but not yet precached, so the onboarding readiness flag is still
        // false here.
        assertFalse(ready.isOnboardingBannerReady().first())

        // The precache worker that the interactor enqueued loads each page and marks it precached.
        val precached = koin.get<IHtmlBannerPrecachedStatusLocalDataSource>()
        // Polls for up to 20 s. Each round moves the main looper 100 ms ahead, running any
        // main-thread work due by then, and sleeps 20 ms of real time so background threads can
        // progress. On timeout the assertion message shows the precached map.
        val end = System.currentTimeMillis() + 20_000
        while (!ready.isOnboardingBannerReady().first()) {
            assertTrue("not precached: ${precached.getAll()}", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        // An empty map would pass the all-true check, so emptiness is ruled out separately.
        assertTrue(precached.getAll().toString(), precached.getAll().isNotEmpty() && precached.getAll().values.all { it })
    }
}
