package org.cyridex.aiart.presentation.common_ads

import ads.NoAds
import adsmanager.AdsReady
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.cyridex.aiart.app.R
import org.cyridex.aiart.interactors.interactors.IGdprInteractor
import org.cyridex.aiart.interactors.interactors.IMandatoryEventsInteractor
import org.cyridex.aiart.interactors.interactors.IPremiumInteractor
import org.cyridex.aiart.interactors.interactors.ads_themify.AdsThemifyInteractor
import org.cyridex.aiart.interactors.interactors.generation.IGenerationAvailableInteractor
import org.cyridex.aiart.interactors.interactors.generation.IGenerationDataInteractor
import org.cyridex.aiart.models.Availability
import org.cyridex.aiart.models.GenerateInputPrompt
import org.cyridex.aiart.presentation.common_ads.themify.viewmodel.AdsThemifyBannerViewModel
import org.cyridex.aiart.presentation.common_ads.themify.viewmodel.AdsThemifyNativeViewModel
import org.cyridex.aiart.presentation.common_ads.ui.BannerModelUi
import org.cyridex.aiart.presentation.common_ads.ui.NativeModelUi
import org.cyridex.aiart.presentation.common_dialogs.ads.RemoveAdsDialogFragment
import org.cyridex.aiart.presentation.features.banners.AppKit.online
import org.cyridex.aiart.presentation.features.generation_chat.chat.ChatViewModel
import org.cyridex.aiart.presentation.features.generation_chat.chat.MessageUi
import org.cyridex.aiart.presentation.navigation.NavigationCommand
import org.cyridex.aiart.repositories.api.IBillingRepository
import org.cyridex.aiart.repositories.api.IDebugRepository
import org.cyridex.aiart.repositories.api.IGenerationRepository
import org.cyridex.aiart.repositories.api.IMetaContentRepository
import org.cyridex.aiart.repositories.api.ISpecialGenerationRepository
import org.cyridex.aiart.repositories.impl.BillingRepositoryImp
import org.cyridex.aiart.repositories.providers.IProductKeysProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServerApplication
import java.time.Duration

/** Ads for free users on the ad stand-ins (the chat's rewarded ad, the remove-ads offer), none for premium (issue 18). */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApplication::class)
class AdsForFreeUsersTest {

    private val koin get() = GlobalContext.get()

    /** The consent form needs a resumed activity; the ads start once consent is known. */
    private fun startAds(): AppCompatActivity {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        koin.get<IMandatoryEventsInteractor>().doCollectAds()
        return activity
    }

    @Test
    fun freeUserWithoutFreeGenerationsWatchesRewardedAdToGenerateAndGetsRemoveAdsOfferWhenNoAd() {
        online()
        runBlocking {
            koin.get<IGenerationRepository>().run { updateFreeGenerations(0); updateNoAdsGeneration(0) }
            koin.get<ISpecialGenerationRepository>().setAvailableOneSpecialGeneration(false)
            koin.get<IGenerationDataInteractor>().startLoadContent(koin.get<IMetaContentRepository>().updateMetaContent().getOrThrow(), emptyMap())
        }
        val activity = startAds()
        waitUntil { koin.get<AdsThemifyInteractor>().rewardedManagerAdState.let { runBlocking { it.first() } } == AdsReady }
        assertTrue(runBlocking { koin.get<IGenerationAvailableInteractor>().availabilityFlow.first() } is Availability.AvailableWithAds)

        val chat = koin.get<ChatViewModel> { parametersOf(null) }
        waitUntil { chat.vmPanel.stylesState.value.let { it.styles.isNotEmpty() && it.selectedPosition != null } }
        chat.vmPanel.onUpdatePositiveInputPrompt(GenerateInputPrompt(tagPackId = null, userPrompt = "a red fox"))
        waitUntil { chat.vmPanel.positiveTextState.value.userText.isNotEmpty() }
        chat.vmPanel.onBtnGenerateClicked()
        waitUntil { chat.vmMessages.messages.value.items.any { it is MessageUi.GenerationResult } }

        waitUntil { koin.get<AdsThemifyBannerViewModel>().bannerState.value is BannerModelUi.Real }
        // The native ad stays hidden for everyone: AdsThemifyNativeViewModel's own `|| true`.
        assertEquals(NativeModelUi.Nothing, koin.get<AdsThemifyNativeViewModel>().nativeAdState.value)

        val commands = mutableListOf<NavigationCommand>()
        chat.vmGeneration.viewModelScope.launch { chat.vmGeneration.navigationCommands.collect { commands += it } }
        runBlocking { koin.get<IDebugRepository>().setSimulateExceptionAdNotAvailable(true) }
        chat.vmPanel.onBtnGenerateClicked()
        waitUntil { commands.isNotEmpty() }
        val offer = commands.single() as NavigationCommand.To
        assertEquals(R.id.action_generationChatFragment_to_removeAdsDialogFragment, offer.action)
        val dialog = RemoveAdsDialogFragment().apply { arguments = offer.args }
        dialog.show(activity.supportFragmentManager, null)
        waitUntil { dialog.dialog?.isShowing == true }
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
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }
}
