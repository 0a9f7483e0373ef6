/*
 * Thin facade over the ads wrapper's rewarded, interstitial and banner managers. It exposes their
 * load and viewed-state flows and forwards the show, reset and banner refresh calls. The show
 * calls suspend until the manager returns its Boolean result.
 */
package org.cyridex.aiart.interactors.interactors.ads_themify

import ads.BannerAdsState
import ads.InitConfig
import adsmanager.AdsLoadState
import bannermanager.BannerAdsManager
import interstitialads.AdViewedState
import interstitialads.InterstitialAdsManager
import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.interactors.interactors.ads_themify.interstitial.AdsInterstitial
import rewardedads.RewardedAdsManager
import rewardedads.RewardedViewState

/**
 * Entry to the ads wrapper's full-screen ads: ads are loaded once the SDK is initialised.
 */
class AdsThemifyInteractor(
    private val rewardedAdsManager: RewardedAdsManager,
    private val interstitialAdsManager: InterstitialAdsManager,
    private val bannerAdsManager: BannerAdsManager,
) {
    val rewardedManagerAdState: Flow<AdsLoadState> = rewardedAdsManager.rewardedAdState

    val interstitialManagerAdState: Flow<AdsLoadState> = interstitialAdsManager.managerAdState

    val rewardedAdHasBeenViewed: Flow<RewardedViewState> = rewardedAdsManager.rewardedAdViewedState

    val interstitialAdHasBeenViewed: Flow<AdViewedState> = interstitialAdsManager.adHasBeenViewedState

    /**
     * Creates the rewarded ad, starts the first interstitial load and initialises banners, in that
     * order.
     */
    fun initApplovinAds(initConfig: InitConfig) {
        rewardedAdsManager.create()
        interstitialAdsManager.loadInterstitial()
        bannerAdsManager.init()
    }

    /**
     * Banner state comes straight from the banner manager, and loadAds asks that manager for
     * banners.
     */
    fun getBannerAdState(): Flow<BannerAdsState> = bannerAdsManager.bannerAdsState

    fun loadAds() = bannerAdsManager.loadAds()

    /**
     * Suspends for as long as the rewarded manager's show call does.
     */
    suspend fun showRewardedAds(): Boolean = rewardedAdsManager.showRewarded()

    suspend fun showInterstitialAdsByTrigger(trigger: AdsInterstitial.ShowTrigger): Boolean =
        interstitialAdsManager.showInterstitial()

    fun resetRewardAdViewedState() = rewardedAdsManager.resetViewedState()

    fun resetInterstitialAdViewedState() = interstitialAdsManager.resetViewedState()

    fun startRefreshing() = bannerAdsManager.startRefreshing()

    fun stopRefreshing() = bannerAdsManager.stopRefreshing()

    /** The wrapper has no app-open ad unit, so the start never waits for one. */
    fun needLoadAppOpen(): Boolean = false
}
