/*
 * Contract for rewarded ads: streams for load state, viewed state and show results, plus create,
 * release, reset and show calls; showRewardedAds reports whether the ad was shown.
 */
package org.cyridex.aiart.interactors.interactors.ads_themify.rewarded

import kotlinx.coroutines.flow.Flow
import rewardedmodels.RewardedViewState

interface AdsRewarded {
    val rewardedAdState: Flow<RewardedAdState>
    val rewardedManagerAdState: Flow<RewardedAdLoadState>
    val rewardedAdsResultState: Flow<RewardedAdsResult>
    val rewardedAdHasBeenViewed: Flow<RewardedViewState>
    suspend fun resetRewardedAdsResult()

    suspend fun releaseRewarded()
    suspend fun createRewarded()
    suspend fun trackRewardedAdsStart()

    suspend fun resetRewardedAds()
    suspend fun showRewardedAds(): Boolean

    fun resetRewardAdViewedState()
}
