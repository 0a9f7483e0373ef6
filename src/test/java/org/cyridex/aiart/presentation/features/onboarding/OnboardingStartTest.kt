/*
 * Runs the app's first launch under Robolectric with the stub server application and checks where
 * onboarding leads. The online test waits until the banner config has the onboarding Ready, starts
 * the activity and sends the page's callback URLs through its WebViewClient. It then expects the
 * main screen, a saved completion flag, and a second start that goes straight past onboarding.
 * Both offline tests share one helper: it waits for the native paywall, taps a chosen control and
 * waits for main and the flag. Every assertion reads its repositories and interactors from Koin's
 * global container.
 */
package org.cyridex.aiart.presentation.features.onboarding

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import android.webkit.WebView
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.runBlocking
import org.cyridex.aiart.app.R
import org.cyridex.aiart.html.banner.domain.interactors.IHtmlBannersInteractor
import org.cyridex.aiart.html.banner.domain.interactors.IHtmlBannersInteractor.BannerState
import org.cyridex.aiart.interactors.interactors.IMandatoryEventsInteractor
import org.cyridex.aiart.interactors.interactors.IPremiumInteractor
import org.cyridex.aiart.repositories.api.IBillingRepository
import org.cyridex.aiart.repositories.api.IFirstLaunchRepository
import org.cyridex.aiart.repositories.impl.BillingRepositoryImp
import org.cyridex.aiart.repositories.providers.IProductKeysProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.cyridex.aiart.presentation.features.banners.AppKit.bannerPage
import org.cyridex.aiart.presentation.features.banners.AppKit.callback
import org.cyridex.aiart.presentation.features.banners.AppKit.online
import org.cyridex.aiart.presentation.features.banners.AppKit.startApp
import org.cyridex.aiart.presentation.features.banners.AppKit.waitFor
import server.StubServerApplication

/** First launch: the HTML onboarding from the banner config, paged through by its callbacks, ends on the main screen; offline its fallback, the native paywall, closes to it, and a premium user's continue skips it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApplication::class)
class OnboardingStartTest {

    /**
     * A getter rather than a stored value, so every access asks GlobalContext again instead of
     * keeping the container seen when the test object was built.
     */
    private val koin get() = GlobalContext.get()

    @Test
    fun firstStartShowsHtmlOnboardingThenMainAndSecondStartGoesStraightToMain() {
        online()
        // The app's start-up loads the banner config; the onboarding page shows once it is ready.
        waitFor { koin.get<IHtmlBannersInteractor>().bannersState.value.onboarding is BannerState.Ready }
        val activity = startApp()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        val nav = navHost.navController

        // The JSON is handed to the page as its subscriptions data, marking the one product it
        // lists as trial-available. The fragment's root view is the WebView that receives the
        // callbacks.
        val webView = bannerPage(navHost, "onboarding.html", """{"subscriptions":{"aiart.android.sub.1w3trial_5":{"trial_available":true}}}""")
            .requireView() as WebView
        // The shadow exposes the WebViewClient the app set on the view, so the test can call it as
        // the page's navigation would.
        val page = shadowOf(webView)

        // Order matters: the two step-show events come first, then banner show, and the banner
        // close last, after which the main screen is expected. The client must claim every URL
        // (return true), or the assertion fails.
        listOf(
            "statistic?amplitude_event_name=onboarding_screen_show&banner_id=onb&type=onboarding&step=2",
            "statistic?amplitude_event_name=onboarding_screen_show&banner_id=onb&type=onboarding&step=3",
            "statistic?amplitude_event_name=event_banner_show&banner_id=onb",
            "statistic?amplitude_event_name=event_banner_close&banner_id=onb",
        ).forEach { assertTrue(page.webViewClient.shouldOverrideUrlLoading(webView, callback("callquietly://$it"))) }

        waitFor { nav.currentDestination?.id == R.id.mainFragment }
        // The completion flag is read through a suspend call, hence runBlocking. It must be true
        // before the restart below, since that start relies on it.
        assertTrue(runBlocking { koin.get<IFirstLaunchRepository>().isOnboardingCompleted() })

        activity.finish()
        val second = startApp()
        val secondNav = (second.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment).navController
        // Waiting for setup to finish first keeps the destination check from catching the start-up
        // screen.
        waitFor { koin.get<IMandatoryEventsInteractor>().isAppSetupFinished.value }
        // A bounded advance of one second in total (five 200 ms steps) lets posted navigation
        // settle without waiting for the looper to run empty.
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)) }
        // The main screen; it opens the avatars welcome on top for a user who has not seen it.
        assertTrue(secondNav.currentDestination?.id in setOf(R.id.mainFragment, R.id.welcome_avatars_dialog))
        // The second session asks Play for the in-app review (Play's service is missing here, as its log then says).
        waitFor { ShadowLog.getLogs().any { it.tag == "PlayCore" && "requestInAppReview" in it.msg } }
    }

    /**
     * Collects visible views depth-first, each parent before its children. A view that is not
     * shown returns an empty list, so its whole subtree is dropped. A leaf view contributes only
     * itself, because the ViewGroup cast yields null.
     */
    private fun shown(view: View): List<View> =
        if (!view.isShown) emptyList() else listOf(view) + ((view as? ViewGroup)?.children?.flatMap { shown(it) }?.toList() ?: emptyList())

    /** Offline the HTML onboarding has no page: its fallback is the native paywall with the store's prices; [tap] ends it on the main screen. */
    private fun offlineFirstStartEndsOnboardingPaywallWith(tap: (View) -> Boolean) {
        val activity = startApp()
        val nav = (activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment).navController
        // The price text appears only once the store's prices have reached the screen, so this
        // wait proves the paywall is filled in, not just opened.
        waitFor { shown(activity.window.decorView).any { it is TextView && it.text.contains("$4.99") } }
        assertEquals(R.id.dynamic_subscription_screen, nav.currentDestination?.id)

        // first throws NoSuchElementException when no visible view matches tap, which fails the
        // test early.
        shown(activity.window.decorView).first(tap).performClick()
        waitFor { nav.currentDestination?.id == R.id.mainFragment }
        // The flag may be saved after the navigation, so it is polled rather than asserted once.
        waitFor { runBlocking { koin.get<IFirstLaunchRepository>().isOnboardingCompleted() } }
    }

    /**
     * A free user closes the paywall with whichever of the two cancel buttons the layout shows.
     */
    @Test
    fun offlineFreeUserClosesNativeOnboardingPaywall() =
        offlineFirstStartEndsOnboardingPaywallWith { it.id == R.id.btnCancel || it.id == R.id.btnCancelRight }

    /**
     * The purchase completes before startApp, so the app starts already premium and the paywall
     * offers continue instead of cancel.
     */
    @Test
    fun offlinePremiumUserSkipsNativeOnboardingPaywallOnContinue() {
        (koin.get<IBillingRepository>() as BillingRepositoryImp).billingConnectionManager.completePurchase(IProductKeysProvider.PRODUCT_ID_WEEKLY)
        waitFor { koin.get<IPremiumInteractor>().isPremium() }
        offlineFirstStartEndsOnboardingPaywallWith { it.id == R.id.continueBtn }
    }
}
