/*
 * Declares the contract for tracking rewarded-ad counts per placement: reading the remaining
 * count, decrementing it, checking whether any remain, recording or removing content tied to a
 * placement, and exposing two Unit event flows for theme and wallpaper content.
 */
package org.cyridex.aiart.interactors.interactors.ads_themify.rewarded.counter

import Ua.AdsCount
import Va.AdRewardedPlacement
import Va.RewardedContent
import kotlinx.coroutines.flow.SharedFlow

public interface RewardedCounter {
    public suspend fun getNumberOfAdsByPlacement(adRewardedPlacement: AdRewardedPlacement): AdsCount

    public suspend fun decrementAndGetNumberOfAdsByPlacement(adRewardedPlacement: AdRewardedPlacement): AdsCount

    public suspend fun isNumOfAdsAvailableToView(adRewardedPlacement: AdRewardedPlacement): Boolean

    public suspend fun updateUseContentIdByPlacement(rewardedContent: RewardedContent)

    public suspend fun removeUseContent(rewardedContent: RewardedContent)

    public val themesContentAds: SharedFlow<Unit>

    public val wallpapersContentAds: SharedFlow<Unit>
}
