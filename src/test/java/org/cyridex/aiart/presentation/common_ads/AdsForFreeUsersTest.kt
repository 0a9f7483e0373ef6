package org.cyridex.aiart.presentation.common_ads

import ads.NoAds
import adsmanager.AdsReady
import android.app.Activity
import android.os.Looper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.cyridex.aiart.interactors.interactors.IGdprInteractor
import org.cyridex.aiart.interactors.interactors.IMandatoryEventsInteractor
import org.cyridex.aiart.interactors.interactors.IPremiumInteractor
import org.cyridex.aiart.interactors.interactors.ads_themify.AdsThemifyInteractor
import org.cyridex.aiart.presentation.common_ads.themify.viewmodel.AdsThemifyBannerViewModel
import org.cyridex.aiart.presentation.common_ads.ui.BannerModelUi
import org.cyridex.aiart.repositories.api.IBillingRepository
import org.cyridex.aiart.repositories.api.IDebugRepository
import org.cyridex.aiart.repositories.impl.BillingRepositoryImp
import org.cyridex.aiart.repositories.providers.IProductKeysProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Ads for free users on the ad stand-ins, none for premium (issue 18). */
@RunWith(RobolectricTestRunner::class)
class AdsForFreeUsersTest {

    private val koin get() = GlobalContext.get()

    /** The consent form needs a resumed activity; the ads start once consent is known. */
    private fun startAds() {
        Robolectric.buildActivity(Activity::class.java).setup()
        koin.get<IMandatoryEventsInteractor>().doCollectAds()
    }

    @Test
    fun freeUserWatchesRewardedAdSeesBannerAndGetsFallbackWhenNoAd() {
        startAds()
        waitUntil { koin.get<AdsThemifyInteractor>().rewardedManagerAdState.let { runBlocking { it.first() } } == AdsReady }

        var ranAction: IAdsRewardedViewModel.Action? = null
        var notAvailable: IAdsRewardedViewModel.Action? = null
        val rewarded = koin.get<AdsRewardedViewModel>()
        rewarded.setCallbacks(object : IAdsRewardedViewModel.ICallbacks {
            override fun doRunActionAfterReworded(action: IAdsRewardedViewModel.Action?) { ranAction = action }
            override fun onNowAdNotAvailable(action: IAdsRewardedViewModel.Action?) { notAvailable = action }
        })
        rewarded.onShowRewarded(IAdsRewardedViewModel.Action.UPSCALE)
        waitUntil { ranAction == IAdsRewardedViewModel.Action.UPSCALE }

        val banner = koin.get<AdsThemifyBannerViewModel>()
        waitUntil { banner.bannerState.value is BannerModelUi.Real }

        runBlocking { koin.get<IDebugRepository>().setSimulateExceptionAdNotAvailable(true) }
        rewarded.onShowRewarded(IAdsRewardedViewModel.Action.REMOVE_WATERMARK)
        waitUntil { notAvailable == IAdsRewardedViewModel.Action.REMOVE_WATERMARK }
    }

    @Test
    fun premiumUserGetsNoAds() {
        (koin.get<IBillingRepository>() as BillingRepositoryImp).billingConnectionManager
            .completePurchase(IProductKeysProvider.PRODUCT_ID_WEEKLY)
        waitUntil { koin.get<IPremiumInteractor>().isPremium() }
        startAds()
        waitUntil { koin.get<IGdprInteractor>().sdkInitState.value != IGdprInteractor.SdkInitState.Undefined }

        val banner = koin.get<AdsThemifyBannerViewModel>()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(NoAds, runBlocking { koin.get<AdsThemifyInteractor>().getBannerAdState().first() })
        assertEquals(BannerModelUi.Nothing, banner.bannerState.value)
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }
}
