/*
 * Declares persistent storage for ad state: rewarded-ad counters kept separately for themes and
 * wallpapers, content unlocked by watching ads, the last display times of interstitial and
 * app-open ads, and recorded impressions. Most values come in pairs, a Flow that emits on change
 * and a suspend getter for a one-off read, each written by the matching update function.
 */
package org.cyridex.aiart.datasources.sources.ads

import kotlinx.coroutines.flow.Flow

interface AdsLocalDataSource {

    suspend fun saveUnblockedContentByAds(unblockedContentByAdsEntity: Int)
    /**
     * Removal is keyed by preview id, category name and placement id together, while saving takes
     * a single Int.
     */
    suspend fun removeUnblockedContentByAds(previewId: String, categoryName: String, placementId: String)
    suspend fun insertImpression(adsImpressionEntity: Int)
    /**
     * Themes and wallpapers keep independent left-to-watch counts and watch counters, so each
     * update touches only its own content type.
     */
    suspend fun updateThemesRewardedAdsLeftToWatchCount(leftToWatchCount: Int)
    suspend fun updateWallpapersRewardedAdsLeftToWatchCount(leftToWatchCount: Int)
    suspend fun updateWatchThemesRewardedAdsVideoCounter(watchRewardedAdsVideoCounter: Int)
    suspend fun updateWatchWallpapersRewardedAdsVideoCounter(watchRewardedAdsVideoCounter: Int)
    /**
     * Last-displayed times are stored as Long and can be read as a Flow or through the suspend
     * getters below.
     */
    suspend fun updateInterstitialAdLastDisplayedTime(interstitialAdLastDisplayedTime: Long)
    suspend fun updateAppOpenAdLastDisplayedTime(appOpenAdLastDisplayedTime: Long)

    val wallpapersRewardedAdsLeftToWatchCount: Flow<Int>
    val themesRewardedAdsLeftToWatchCount: Flow<Int>
    suspend fun getWallpapersRewardedAdsLeftToWatchCount(): Int
    suspend fun getThemesRewardedAdsLeftToWatchCount(): Int

    val unblockedThemesContentByAds: Flow<Int>
    val unblockedWallpapersContentByAds: Flow<Int>

    val watchThemesRewardedAdsVideoCounter: Flow<Int>
    suspend fun getWatchThemesRewardedAdsVideoCounter(): Int

    val watchWallpapersRewardedAdsVideoCounter: Flow<Int>
    suspend fun getWatchWallpapersRewardedAdsVideoCounter(): Int

    val interstitialAdLastDisplayedTime: Flow<Long>
    suspend fun getInterstitialAdLastDisplayedTime(): Long

    val appOpenAdLastDisplayedTime: Flow<Long>
    suspend fun getAppOpenAdLastDisplayedTime(): Long

    /**
     * Impressions are exposed three ways: a one-off list, a Flow of the full list, and a Flow of
     * their sum as Double.
     */
    suspend fun getAllImpression(): List<Int>
    val allImpressions: Flow<List<Int>>
    val sumOfImpressions: Flow<Double>
}
