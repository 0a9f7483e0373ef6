/*
 * Declares the debug view of ads: four unit id streams, the last rewarded and interstitial views,
 * and a revenue snapshot that bundles a running impression sum, six threshold flags and the
 * impression list. Callers read state through the flows and change the view records only through
 * the two update methods; the mediation debugger is opened on demand.
 */
package org.cyridex.aiart.interactors.interactors.ads_themify.debug

import ads.AdImpression
import ads.AdUnitId
import ads.AdViewedAt
import kotlinx.coroutines.flow.Flow
import rewarded.AdRewardedViewed

interface AdsForDebug {

    val admobAppUnitId: Flow<AdUnitId>
    val rewardedAdsUnitId: Flow<AdUnitId>
    val bannerAdsUnitId: Flow<AdUnitId>
    val interstitialAdsUnitId: Flow<AdUnitId>

    val lastRewardedAdsViewed: Flow<AdRewardedViewed?>
    val lastInterstitialAdsViewed: Flow<AdViewedAt>

    val adsImpressionRevenue: Flow<AdsImpressionRevenue>

    /**
     * Every default gives the empty state: a zero sum, no flag set and no impressions.
     */
    data class AdsImpressionRevenue(
        val totalSum: Sum = Sum(0.0),
        val isRevenue025Sent: IsRevenueSent = IsRevenueSent(false),
        val isRevenue050Sent: IsRevenueSent = IsRevenueSent(false),
        val isRevenue075Sent: IsRevenueSent = IsRevenueSent(false),
        val isRevenue1Sent: IsRevenueSent = IsRevenueSent(false),
        val isRevenue2Sent: IsRevenueSent = IsRevenueSent(false),
        val isRevenue5Sent: IsRevenueSent = IsRevenueSent(false),
        val revenues: List<AdImpression> = emptyList(),
    ) {
        @JvmInline
        value class Sum(val value: Double)

        @JvmInline
        value class IsRevenueSent(val value: Boolean)
    }

    // method

    suspend fun showMediationDebugger()

    suspend fun updateLastRewardedAdsViewed(adsHasBeenViewed: AdRewardedViewed?)
    suspend fun updateLastInterstitialAdsViewed(adsHasBeenViewed: AdViewedAt)

}
