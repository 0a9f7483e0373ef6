/*
 * Tracks ad impressions, ad rewards, interstitial starts and successes, and impression revenue by
 * tracker type. It also keeps six sent flags, and each flag's suffix names a flow, a suspend read
 * and a suspend update.
 */
package org.cyridex.aiart.repositories.api

import ads.AdImpression
import rewards.AdReward
import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.models.ads_themify.AdImpressionRevenueTrackerType

interface AnalyticsRepository {
    /**
     * These flows are nullable, so they may emit null, while the suspend readers below return a
     * plain Boolean.
     */
    val isSendAdImpressionRevenue5: Flow<Boolean?>
    val isSendAdImpressionRevenue2: Flow<Boolean?>
    val isSendAdImpressionRevenue1: Flow<Boolean?>
    val isSendAdImpressionRevenue075: Flow<Boolean?>
    val isSendAdImpressionRevenue050: Flow<Boolean?>
    val isSendAdImpressionRevenue025: Flow<Boolean?>

    suspend fun isSendAdImpressionRevenue5(): Boolean
    suspend fun isSendAdImpressionRevenue2(): Boolean
    suspend fun isSendAdImpressionRevenue1(): Boolean
    suspend fun isSendAdImpressionRevenue075(): Boolean
    suspend fun isSendAdImpressionRevenue050(): Boolean
    suspend fun isSendAdImpressionRevenue025(): Boolean

    /**
     * isSend defaults to true, so a call with no argument sets the flag to true; pass false to
     * clear it.
     */
    suspend fun updateSendAdImpression5Revenue(isSend: Boolean = true)
    suspend fun updateSendAdImpression2Revenue(isSend: Boolean = true)
    suspend fun updateSendAdImpression1Revenue(isSend: Boolean = true)
    suspend fun updateSendAdImpression075Revenue(isSend: Boolean = true)
    suspend fun updateSendAdImpression050Revenue(isSend: Boolean = true)
    suspend fun updateSendAdImpression025Revenue(isSend: Boolean = true)

    suspend fun trackAdImpressionRevenue(adImpressionRevenueTrackerType: AdImpressionRevenueTrackerType)

    suspend fun trackAdImpression(impression: AdImpression)

    suspend fun trackAdReward(reward: AdReward)

    /**
     * Start and success are separate calls, each tagged with its InterstitialTrigger.
     */
    suspend fun trackInterstitialAdStart(trigger: InterstitialTrigger)
    suspend fun trackInterstitialAdSuccess(trigger: InterstitialTrigger)
}
