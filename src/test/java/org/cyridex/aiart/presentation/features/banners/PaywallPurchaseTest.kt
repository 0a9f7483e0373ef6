package org.cyridex.aiart.presentation.features.banners

import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.flow.SharedFlow
import org.cyridex.aiart.app.R
import org.cyridex.aiart.interactors.interactors.IMandatoryEventsInteractor
import org.cyridex.aiart.presentation.features.banners.AppKit.bannerPage
import org.cyridex.aiart.presentation.features.banners.AppKit.callback
import org.cyridex.aiart.presentation.features.banners.AppKit.waitFor
import org.cyridex.aiart.presentation.features.banners.html.HtmlDynamicBannerFragment
import org.cyridex.aiart.presentation.features.generation_chat.ChatKit
import org.cyridex.aiart.presentation.features.generation_chat.chat.StyleUi
import org.cyridex.aiart.repositories.api.IBillingRepository
import org.cyridex.aiart.repositories.api.IPremiumRepository
import org.cyridex.aiart.repositories.impl.BillingRepositoryImp
import org.cyridex.aiart.repositories.providers.IProductKeysProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import server.StubServerApplication
import org.cyridex.aiart.presentation.features.main.MainScreenKit
import org.cyridex.aiart.presentation.features.main.MainScreenKit.click
import org.cyridex.aiart.presentation.features.main.MainScreenKit.text

/** The PRO paywall from the main screen's PRO button: store prices in the page, its close returns, an unpaid buy leaves the user free, a paid one gives premium (the chat's premium styles too) and closes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApplication::class, qualifiers = "w411dp-h3000dp")
class PaywallPurchaseTest {

    /**
     * A getter, not a stored value, so each read goes to the GlobalContext that the application
     * started for this run.
     */
    private val koin get() = GlobalContext.get()

    @Test
    fun proPaywallShowsPricesAndOnlyAPaidPurchaseGivesPremium() {
        val activity = MainScreenKit.startOnMainScreen()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        // Both waits come before the first PRO tap, so that tap meets setup finished and the pro
        // banner state already Ready.
        waitFor { koin.get<IMandatoryEventsInteractor>().isAppSetupFinished.value }
        waitFor { koin.get<org.cyridex.aiart.html.banner.domain.interactors.IHtmlBannersInteractor>().bannersState.value.pro is
            org.cyridex.aiart.html.banner.domain.interactors.IHtmlBannersInteractor.BannerState.Ready }

        // Marks the weekly product as trial-eligible and holds no price. Both openings of the page
        // get this same JSON.
        val injectData = """{"subscriptions":{"${IProductKeysProvider.PRODUCT_ID_WEEKLY}":{"trial_available":true}}}"""
        MainScreenKit.node(activity, "PRO").click()
        val firstPage = bannerPage(navHost, "banner.html", injectData)
        val facade = firstPage.viewModelFacade
        // getCommands is reached by reflection, and its SharedFlow's replayCache is joined into
        // one string. Only commands the flow replays are checked, and the string doubles as the
        // assertion message.
        val sent = (facade.javaClass.getMethod("getCommands").invoke(facade) as SharedFlow<*>).replayCache.joinToString()
        // The $4.99 price cannot come from injectData, which carries only the trial flag. A
        // trial_duration of 3 must sit beside it.
        assertTrue(sent, sent.contains(""""price":"$4.99"""") && sent.contains(""""trial_duration":3"""))

        // The page's close returns to the main screen; PRO opens the paywall again.
        val close = callback("callquietly://statistic?amplitude_event_name=event_banner_close&banner_id=pro_stub")
        // A true return means the client consumed the close URL instead of letting the WebView
        // load it.
        assertTrue(shadowOf(firstPage.requireView() as WebView).webViewClient.shouldOverrideUrlLoading(firstPage.requireView() as WebView, close))
        // This waits until no banner fragment is left, not just for the destination, so the page
        // found after the second PRO tap is a new one.
        waitFor { navHost.childFragmentManager.fragments.none { it is HtmlDynamicBannerFragment } }
        assertEquals(R.id.mainFragment, navHost.navController.currentDestination?.id)
        MainScreenKit.node(activity, "PRO").click()
        // A second page, opened with the same injectData; this WebView is the one that receives
        // the purchase callback.
        val webView = bannerPage(navHost, "banner.html", injectData).requireView() as WebView
        val page = shadowOf(webView)

        val buy = callback("callquietly://purchase/${IProductKeysProvider.PRODUCT_ID_WEEKLY}")
        assertTrue(page.webViewClient.shouldOverrideUrlLoading(webView, buy))
        // The purchase URL only starts the flow. An AlertFragment dialog shows, and premium stays
        // false until the purchase completes.
        waitFor { navHost.childFragmentManager.findFragmentByTag("AlertFragment") is DialogFragment }
        assertFalse(koin.get<IPremiumRepository>().isPremium())

        (koin.get<IBillingRepository>() as BillingRepositoryImp).billingConnectionManager.completePurchase(IProductKeysProvider.PRODUCT_ID_WEEKLY)
        // A finished purchase must bring the user back to mainFragment, with premium set and
        // exactly zero banner fragments left.
        waitFor { navHost.navController.currentDestination?.id == R.id.mainFragment }
        assertTrue(koin.get<IPremiumRepository>().isPremium())
        assertEquals(0, navHost.childFragmentManager.fragments.count { it is HtmlDynamicBannerFragment })
        // A premium user has no PRO button.
        MainScreenKit.waitUntil(activity) { MainScreenKit.nodes(activity).none { it.text == "PRO" } }

        // And the chat's premium style is theirs to pick, with no paywall.
        val panel = ChatKit.chat(ChatKit.openChat(activity)).viewModel.vmPanel
        // This waits for at least one style whose premState is Prem.Available. The first such
        // style is the one that must get selected.
        MainScreenKit.waitUntil(activity) { panel.stylesState.value.styles.any { it.premState == StyleUi.PremState.Prem.Available } }
        val premium = panel.stylesState.value.styles.first { it.premState == StyleUi.PremState.Prem.Available }
        MainScreenKit.node(activity, "Advanced").click()
        MainScreenKit.tapAbove(activity, "Photo") // its tile
        // The style at the selected index must be that premium style, found by id.
        MainScreenKit.waitUntil(activity) { panel.stylesState.value.let { it.styles[it.selectedPosition!!].id } == premium.id }
        ChatKit.enterPrompt(activity, "a red fox")
        ChatKit.generate(activity)
        // The stub server recorded style_photo for the request, and the chat is still the
        // destination, so no paywall opened in between.
        assertEquals("style_photo", StubServerApplication.server.lastStyle)
        assertEquals(R.id.generation_chat_screen, navHost.navController.currentDestination?.id)
    }
}
