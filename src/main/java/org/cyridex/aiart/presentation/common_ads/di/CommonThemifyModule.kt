package org.cyridex.aiart.presentation.common_ads.di

import interstitialads.InterstitialAdsManager
import org.cyridex.aiart.interactors.interactors.AdsResultInteractor
import org.cyridex.aiart.interactors.interactors.IAdsResultInteractor
import org.cyridex.aiart.interactors.interactors.ads_themify.AdsThemifyInteractor
import org.koin.dsl.module
import rewardedads.RewardedAdsManager

/**
 * The ads wrapper and its interactor are shared; each rewarded view model gets its own result interactor.
 */
val commonThemifyModule = module {
    single { RewardedAdsManager() }
    single { InterstitialAdsManager() }
    single { AdsThemifyInteractor(get(), get()) }
    factory<IAdsResultInteractor> { AdsResultInteractor(get(), get(), get(), get()) }
}
