package org.cyridex.aiart.presentation.features.onboarding

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import org.cyridex.aiart.app.R
import org.cyridex.aiart.html.banner.domain.interactors.IHtmlBannersInteractor
import org.cyridex.aiart.html.banner.domain.interactors.IHtmlBannersInteractor.BannerState
import org.cyridex.aiart.html.banner.ui.HtmlBannerWebViewFragment
import org.cyridex.aiart.presentation.features.banners.html.HtmlDynamicBannerFragment
import org.cyridex.aiart.html.banner.ui.WebViewDataInterface
import org.cyridex.aiart.interactors.interactors.ILangInteractor
import org.cyridex.aiart.interactors.interactors.IMandatoryEventsInteractor
import org.cyridex.aiart.interactors.interactors.generation.IGenerationAvailableInteractor
import org.cyridex.aiart.models.Availability
import org.cyridex.aiart.repositories.api.IFirstLaunchRepository
import org.cyridex.aiart.repositories.managers.INetworkStateRepositoryManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.StubServer

/** First launch: the HTML onboarding from the banner config, paged through by its callbacks, ends on the main screen. */
@RunWith(RobolectricTestRunner::class)
class OnboardingStartTest {

    private val server = StubServer()
    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() {
        server.start()
        System.setProperty("aiart.server.url", server.url)
    }

    @After
    fun tearDown() {
        System.clearProperty("aiart.server.url")
        server.stop()
    }

    @Test
    fun firstStartShowsHtmlOnboardingThenMainAndSecondStartGoesStraightToMain() {
        onlineWithStandInsForOtherAreas()
        val activity = startApp()
        waitFor { koin.get<IHtmlBannersInteractor>().bannersState.value.onboarding is BannerState.Ready }
        koin.get<IMandatoryEventsInteractor>().init() // the Application starts it once that part is in the build
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        val nav = navHost.navController

        waitFor { navHost.childFragmentManager.fragments.any { it is HtmlDynamicBannerFragment } }
        val banner = navHost.childFragmentManager.fragments.first { it is HtmlDynamicBannerFragment }
        lateinit var webView: WebView
        waitFor {
            val child = banner.childFragmentManager.findFragmentByTag(HtmlBannerWebViewFragment.TAG)
            child?.view?.let { webView = it as WebView }
            child?.view != null && shadowOf(webView).lastLoadedUrl.orEmpty().contains("onboarding.html")
        }
        val page = shadowOf(webView)
        page.webViewClient.onPageFinished(webView, page.lastLoadedUrl)
        waitFor { page.lastLoadedUrl.orEmpty().startsWith("javascript:WebViewDataInterface.onInjectData") }
        (page.getJavascriptInterface(WebViewDataInterface.INTERFACE_NAME) as WebViewDataInterface)
            .onInjectData("""{"subscriptions":{"aiart.android.sub.1w3trial_5":{"trial_available":true}}}""")
        waitFor { page.lastLoadedUrl.orEmpty().startsWith("javascript:startPlayback") }

        listOf(
            "statistic?amplitude_event_name=onboarding_screen_show&banner_id=onb&type=onboarding&step=2",
            "statistic?amplitude_event_name=onboarding_screen_show&banner_id=onb&type=onboarding&step=3",
            "statistic?amplitude_event_name=event_banner_show&banner_id=onb",
            "statistic?amplitude_event_name=event_banner_close&banner_id=onb",
        ).forEach { assertTrue(page.webViewClient.shouldOverrideUrlLoading(webView, callback("callquietly://$it"))) }

        waitFor { nav.currentDestination?.id == R.id.mainFragment }
        assertTrue(runBlocking { koin.get<IFirstLaunchRepository>().isOnboardingCompleted() })

        activity.finish()
        val second = startApp()
        val secondNav = (second.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment).navController
        waitFor { koin.get<IMandatoryEventsInteractor>().isAppSetupFinished.value }
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)) }
        assertEquals(R.id.mainFragment, secondNav.currentDestination?.id)
    }

    private fun startApp(): FragmentActivity {
        val app = RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(launcher.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(activityClass, launcher)
        (controller.get() as FragmentActivity).supportFragmentManager.fragmentFactory = EmptyFragmentsForMissingClasses
        return controller.setup().get() as FragmentActivity
    }

    private fun callback(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    /** Online, and bindings that other areas supply once they are in the build. */
    private fun onlineWithStandInsForOtherAreas() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        koin.get<INetworkStateRepositoryManager>().startNetworkStateUpdates()
        fun resolves(type: Class<*>) = runCatching { koin.get<Any>(type.kotlin) }.isSuccess
        loadKoinModules(module {
            if (!resolves(ILangInteractor::class.java)) single<ILangInteractor> {
                object : ILangInteractor {
                    override val appLangState = MutableStateFlow<ILangInteractor.IAppLang>(ILangInteractor.IAppLang.Unknown)
                    override fun init() = Unit
                    override fun updateLocale() = Unit
                }
            }
            if (!resolves(IGenerationAvailableInteractor::class.java)) single<IGenerationAvailableInteractor> {
                object : IGenerationAvailableInteractor {
                    override val availabilityFlow = emptyFlow<Availability>()
                    override fun availabilityFlow(isSpecialAvailable: Boolean) = availabilityFlow
                }
            }
        })
    }

    private object EmptyFragmentsForMissingClasses : FragmentFactory() {
        override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
            try {
                super.instantiate(classLoader, className)
            } catch (e: Fragment.InstantiationException) {
                if (e.cause !is ClassNotFoundException) throw e
                Fragment()
            }
    }
}
