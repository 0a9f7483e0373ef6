/*
 * Koin module that registers the ad managers, ad interactors, ad view holders and view models.
 * Entries marked single are built once per Koin container, on first request. Entries marked
 * factory are built anew on each request. Each get() resolves a constructor argument by its type
 * when the entry is created, so those types need definitions in a loaded module.
 */
package org.cyridex.aiart.presentation.common_ads.di

import bannermanager.BannerAdsManager
import interstitialads.InterstitialAdsManager
import ads.NativeManualViewHolder
import banner.BannerStripViewHolder
import org.cyridex.aiart.interactors.interactors.AdsInterstitialInteractor
import org.cyridex.aiart.interactors.interactors.AdsResultInteractor
import org.cyridex.aiart.interactors.interactors.IAdsInterstitialInteractor
import org.cyridex.aiart.interactors.interactors.IAdsResultInteractor
import org.cyridex.aiart.presentation.common_ads.AdsRewardedViewModel
import org.cyridex.aiart.interactors.interactors.ads_themify.AdsThemifyInteractor
import org.cyridex.aiart.interactors.interactors.chat.AdsChatInteractor
import org.cyridex.aiart.interactors.interactors.chat.IAdsChatInteractor
import org.cyridex.aiart.presentation.common_ads.themify.viewmodel.AdsThemifyBannerViewModel
import org.cyridex.aiart.presentation.common_ads.themify.viewmodel.AdsThemifyNativeViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import rewardedads.RewardedAdsManager

/**
 * The ads wrapper and its interactor are shared; each ads view model gets its own result interactor.
 */
val commonThemifyModule = module {
    single { RewardedAdsManager() }
    single { InterstitialAdsManager() }
    single { BannerAdsManager() }
    single { AdsThemifyInteractor(get(), get(), get()) }
    factory<IAdsResultInteractor> { AdsResultInteractor(get(), get(), get(), get()) }
    factory<IAdsChatInteractor> { AdsChatInteractor(get(), get(), get(), get()) }
    // Unlike the result and chat interactors, this one is a single, so every consumer shares the
    // same instance.
    single<IAdsInterstitialInteractor> { AdsInterstitialInteractor(get(), get(), get(), get()) }
    factory { AdsRewardedViewModel(get(), get()) }
    // androidContext() needs the Android context given when Koin starts. BANNER_AD_UNIT is passed
    // unchanged as the unit name.
    single { BannerStripViewHolder(androidContext(), BANNER_AD_UNIT) }
    single { NativeManualViewHolder(androidContext()) }
    factory { AdsThemifyBannerViewModel(get(), get(), get()) }
    factory { AdsThemifyNativeViewModel(get(), get()) }
}

private const val BANNER_AD_UNIT = "banner"

