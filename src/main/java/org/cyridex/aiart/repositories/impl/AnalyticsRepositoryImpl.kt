/*
 * Keeps per-tier "revenue sent" flags and forwards ad impression events to the analytics tracker.
 * The flag side has six tiers (025, 050, 075, 1, 2, 5), each with the same three members: a Flow
 * for observers, a suspend getter for a one-off read and a suspend updater, all backed by the
 * local data source. Impressions and revenue tier types are first mapped to the tracker's own
 * types and then passed on. Every suspend call that does work runs on Dispatchers.IO. Reward and
 * interstitial calls are accepted but record nothing.
 */
package org.cyridex.aiart.repositories.impl

import adimpression.AdImpression
import adreward.AdReward
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import org.cyridex.aiart.analytics.trackers.special.ImpressionEventsTracker
import org.cyridex.aiart.analytics.trackers.special.ImpressionEventsTracker.Impression
import org.cyridex.aiart.analytics.trackers.special.ImpressionEventsTracker.ImpressionRevenueType
import org.cyridex.aiart.datasources.sources.analytics_ads.AnalyticsLocalDataSource
import org.cyridex.aiart.models.ads_themify.AdImpressionRevenueTrackerType
import org.cyridex.aiart.repositories.api.AnalyticsRepository
import org.cyridex.aiart.repositories.api.InterstitialTrigger

/**
 * The class holds no state of its own; every stored flag lives in localDataSource and every event
 * goes to impressionEventsTracker.
 */
class AnalyticsRepositoryImpl(
    private val localDataSource: AnalyticsLocalDataSource,
    private val impressionEventsTracker: ImpressionEventsTracker
) : AnalyticsRepository {

    /**
     * Assigned once at construction, so collectors subscribe to the data source's own flow and no
     * dispatcher is applied here, unlike the suspend getter below.
     */
    override val isSendAdImpressionRevenue025: Flow<Boolean> = localDataSource.isSendAdImpressionRevenue025

    /**
     * Returns a single current value rather than a stream, read on the IO dispatcher.
     */
    override suspend fun isSendAdImpressionRevenue025(): Boolean = withContext(Dispatchers.IO) {
        localDataSource.isSendAdImpressionRevenue025()
    }

    /**
     * Reading the flag and updating it are two separate calls, so nothing in this class makes a
     * check followed by an update atomic.
     */
    override suspend fun updateSendAdImpression025Revenue(isSend: Boolean) = withContext(Dispatchers.IO) {
        localDataSource.updateSendAdImpression025Revenue(isSend)
    }

    override val isSendAdImpressionRevenue050: Flow<Boolean> = localDataSource.isSendAdImpressionRevenue050

    override suspend fun isSendAdImpressionRevenue050(): Boolean = withContext(Dispatchers.IO) {
        localDataSource.isSendAdImpressionRevenue050()
    }

    override suspend fun updateSendAdImpression050Revenue(isSend: Boolean) = withContext(Dispatchers.IO) {
        localDataSource.updateSendAdImpression050Revenue(isSend)
    }

    override val isSendAdImpressionRevenue075: Flow<Boolean> = localDataSource.isSendAdImpressionRevenue075

    override suspend fun isSendAdImpressionRevenue075(): Boolean = withContext(Dispatchers.IO) {
        localDataSource.isSendAdImpressionRevenue075()
    }

    override suspend fun updateSendAdImpression075Revenue(isSend: Boolean) = withContext(Dispatchers.IO) {
        localDataSource.updateSendAdImpression075Revenue(isSend)
    }

    override val isSendAdImpressionRevenue1: Flow<Boolean> = localDataSource.isSendAdImpressionRevenue1

    override suspend fun isSendAdImpressionRevenue1(): Boolean = withContext(Dispatchers.IO) {
        localDataSource.isSendAdImpressionRevenue1()
    }

    override suspend fun updateSendAdImpression1Revenue(isSend: Boolean) = withContext(Dispatchers.IO) {
        localDataSource.updateSendAdImpression1Revenue(isSend)
    }

    override val isSendAdImpressionRevenue2: Flow<Boolean> = localDataSource.isSendAdImpressionRevenue2

    override suspend fun isSendAdImpressionRevenue2(): Boolean = withContext(Dispatchers.IO) {
        localDataSource.isSendAdImpressionRevenue2()
    }

    override suspend fun updateSendAdImpression2Revenue(isSend: Boolean) = withContext(Dispatchers.IO) {
        localDataSource.updateSendAdImpression2Revenue(isSend)
    }

    override val isSendAdImpressionRevenue5: Flow<Boolean> = localDataSource.isSendAdImpressionRevenue5

    override suspend fun isSendAdImpressionRevenue5(): Boolean = withContext(Dispatchers.IO) {
        localDataSource.isSendAdImpressionRevenue5()
    }

    override suspend fun updateSendAdImpression5Revenue(isSend: Boolean) = withContext(Dispatchers.IO) {
        localDataSource.updateSendAdImpression5Revenue(isSend)
    }

    /**
     * The impression is converted first, then handed to the tracker inside the IO context, and the
     * tracker's return value becomes this call's result.
     */
    override suspend fun trackAdImpression(impression: AdImpression) = withContext(Dispatchers.IO) {
        impressionEventsTracker.trackAdImpression(impression.toAnalyticsImpression())
    }

    /**
     * Each field is wrapped in its matching Impression value type one-to-one, so revenue and
     * currency pass through with no conversion or rounding.
     */
    private fun AdImpression.toAnalyticsImpression(): Impression =
        Impression(
            adUnitName = Impression.AdUnitName(adUnitName),
            adFormat = Impression.AdFormat(adFormat),
            adSource = Impression.AdSource(adSource),
            adRevenue = Impression.AdRevenue(adRevenue),
            adCurrency = Impression.AdCurrency(adCurrency),
            adPlacementId = Impression.AdPlacementId(adPlacementId),
        )

    /**
     * Converts the tier to the tracker's enum before sending it, so the tracker never sees
     * AdImpressionRevenueTrackerType.
     */
    override suspend fun trackAdImpressionRevenue(adImpressionRevenueTrackerType: AdImpressionRevenueTrackerType) =
        withContext(Dispatchers.IO) {
            impressionEventsTracker.trackAdImpressionRevenue(adImpressionRevenueTrackerType.toAnalyticsAdImpressionRevenueType())
        }

    /**
     * The when is used as an expression with no else branch, so adding a tier to
     * AdImpressionRevenueTrackerType stops compilation until it is mapped here.
     */
    private fun AdImpressionRevenueTrackerType.toAnalyticsAdImpressionRevenueType(): ImpressionRevenueType =
        when (this) {
            AdImpressionRevenueTrackerType.Revenue025 -> ImpressionRevenueType.Revenue025
            AdImpressionRevenueTrackerType.Revenue050 -> ImpressionRevenueType.Revenue050
            AdImpressionRevenueTrackerType.Revenue075 -> ImpressionRevenueType.Revenue075
            AdImpressionRevenueTrackerType.Revenue1 -> ImpressionRevenueType.Revenue1
            AdImpressionRevenueTrackerType.Revenue2 -> ImpressionRevenueType.Revenue2
            AdImpressionRevenueTrackerType.Revenue5 -> ImpressionRevenueType.Revenue5
        }

    /**
     * Still switches to Dispatchers.IO even though the body is empty; the reward is ignored and
     * Unit is returned.
     */
    override suspend fun trackAdReward(reward: AdReward) = withContext(Dispatchers.IO) {
        // Rewards are not tracked.
    }

    /**
     * Unlike trackAdReward, this and trackInterstitialAdSuccess skip the dispatcher switch and
     * ignore the trigger.
     */
    override suspend fun trackInterstitialAdStart(trigger: InterstitialTrigger) {
        // Not tracked.
    }

    override suspend fun trackInterstitialAdSuccess(trigger: InterstitialTrigger) {
        // Not tracked.
    }
}
