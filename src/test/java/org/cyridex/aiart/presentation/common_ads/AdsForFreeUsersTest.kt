/*
 * Runs the app's main screen and chat on StubServerApplication and checks which ads appear for a
 * free user and for a premium user. Helpers poll through waitUntil, watch for a rewarded-ad view
 * on a background coroutine, and scan the feed's view tree for a TextView reading "Ad". The
 * qualifiers set a 411dp by 3000dp screen, so a long stretch of the feed is laid out at once.
 */
package org.cyridex.aiart.presentation.common_ads

import adsrewarded.RewardedAdViewedAt
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.cyridex.aiart.app.R
import org.cyridex.aiart.presentation.features.banners.AppKit
import org.cyridex.aiart.interactors.interactors.IGdprInteractor
import org.cyridex.aiart.interactors.interactors.IPremiumInteractor
import org.cyridex.aiart.interactors.interactors.ads_themify.AdsThemifyInteractor
import org.cyridex.aiart.interactors.interactors.generation.IGenerationAvailableInteractor
import org.cyridex.aiart.models.Availability
import org.cyridex.aiart.presentation.common_ads.ui.BannerModelUi
import org.cyridex.aiart.presentation.common_dialogs.ads.RemoveAdsDialogFragment
import org.cyridex.aiart.presentation.features.generation_chat.ChatKit
import org.cyridex.aiart.presentation.features.main.MainScreenKit
import org.cyridex.aiart.presentation.features.main.MainScreenKit.nav
import org.cyridex.aiart.presentation.features.main.MainScreenKit.waitUntil
import org.cyridex.aiart.repositories.api.IBillingRepository
import org.cyridex.aiart.repositories.api.IDebugRepository
import org.cyridex.aiart.repositories.impl.BillingRepositoryImp
import org.cyridex.aiart.repositories.providers.IProductKeysProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServerApplication

/** From the app's start a free user gets the feed's native ad, the chat's banner and rewarded ad, or the remove-ads offer when no ad comes; premium gets none. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApplication::class, qualifiers = "w411dp-h3000dp")
class AdsForFreeUsersTest {

    private val koin get() = GlobalContext.get()

    /**
     * Call this before the action that shows the ad. The returned lambda reads a flag that the
     * coroutine sets once rewardedAdHasBeenViewed emits a RewardedAdViewedAt; until then it
     * returns false.
     */
    private fun rewardedAdViewed(): () -> Boolean {
        var viewed = false
        CoroutineScope(Dispatchers.IO).launch { koin.get<AdsThemifyInteractor>().rewardedAdHasBeenViewed.first { it is RewardedAdViewedAt }; viewed = true }
        return { viewed }
    }

    /**
     * On each poll, takes the current first value of availabilityFlow inside runBlocking and
     * passes it to check.
     */
    private fun waitForAvailability(activity: FragmentActivity, check: (Availability) -> Boolean) =
        waitUntil(activity) { check(runBlocking { koin.get<IGenerationAvailableInteractor>().availabilityFlow.first() }) }

    /** The stand-in's native ad view inside the main screen's feed. */
    private fun feedHasNativeAd(activity: FragmentActivity): Boolean {
        // Lists a view and all of its descendants depth-first; a view that is not a group lists
        // only itself.
        fun views(view: View): List<View> =
            listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        // If there is no primary navigation fragment yet, or it has no view, the feed counts as
        // having no ad.
        val main = ChatKit.navHost(activity).childFragmentManager.primaryNavigationFragment?.view ?: return false
        return views(main).any { it is TextView && it.text == "Ad" }
    }

    @Test
    fun freeUserWatchesRewardedAdAfterTheFreeGenerationAndGetsRemoveAdsOfferWhenNoAd() {
        val activity = MainScreenKit.startOnMainScreen()
        waitUntil(activity) { feedHasNativeAd(activity) }
        ChatKit.openChat(activity)
        val chat = ChatKit.chat(activity).viewModel
        waitUntil(activity) { chat.vmAdsBanner.bannerState.value is BannerModelUi.Real }
        ChatKit.enterPrompt(activity, "a red fox")
        ChatKit.generate(activity) // the free generation
        // After the free generation, availability must switch to AvailableWithAds; only then does
        // the next generate show a rewarded ad.
        waitForAvailability(activity) { it is Availability.AvailableWithAds }

        val viewed = rewardedAdViewed()
        ChatKit.generate(activity)
        waitUntil(activity) { viewed() }

        // From here ads are reported unavailable, so the next generate, clicked through the view
        // model, must lead to the remove-ads dialog.
        AppKit.io { koin.get<IDebugRepository>().setSimulateExceptionAdNotAvailable(true) }
        chat.vmPanel.onBtnGenerateClicked()
        waitUntil(activity) { nav(activity).currentDestination?.id == R.id.remove_ads_dialog }
        // The destination id alone does not prove the dialog window is showing, so the showing
        // dialog is awaited as well.
        waitUntil(activity) { (ChatKit.navHost(activity).childFragmentManager.fragments.lastOrNull() as? RemoveAdsDialogFragment)?.dialog?.isShowing == true }
    }

    /**
     * Premium comes from completing the weekly purchase through BillingRepositoryImp's
     * billingConnectionManager before the main screen starts; the cast is what gives access to
     * that manager.
     */
    @Test
    fun premiumUserGetsNoAds() {
        (koin.get<IBillingRepository>() as BillingRepositoryImp).billingConnectionManager
            .completePurchase(IProductKeysProvider.PRODUCT_ID_WEEKLY)
        val activity = MainScreenKit.startOnMainScreen()
        waitUntil(activity) { koin.get<IPremiumInteractor>().isPremium() }
        MainScreenKit.node(activity, "Start now")
        assertFalse(feedHasNativeAd(activity))
        ChatKit.openChat(activity)
        // Waits until the GDPR init state has left Undefined, so the ad checks below run after it
        // has settled.
        waitUntil(activity) { koin.get<IGdprInteractor>().sdkInitState.value != IGdprInteractor.SdkInitState.Undefined }
        ChatKit.enterPrompt(activity, "a red fox")
        waitForAvailability(activity) { it is Availability.AvailableByPrem }
        val viewed = rewardedAdViewed()
        ChatKit.generate(activity)
        // This is read straight after generate, without waiting for any view event.
        assertFalse(viewed())
        assertEquals(BannerModelUi.Nothing, ChatKit.chat(activity).viewModel.vmAdsBanner.bannerState.value)
    }
}
