/*
 * Backs the debug ads interface with fixed unit ids, in-memory records of the last rewarded and
 * interstitial views, and a revenue snapshot read from the ads and analytics repositories. The
 * revenue flow is shared in a private scope, and debugger calls go straight to the injected
 * debugger.
 */
package org.cyridex.aiart.interactors.interactors.ads_themify.debug

import ads.AdNotViewed
import ads.AdUnitId
import ads.AdViewedAt
import debugger.AdsDebugger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import org.cyridex.aiart.repositories.api.AdsRepository
import org.cyridex.aiart.repositories.api.AnalyticsRepository
import provider.AdsProvider
import rewarded.AdRewardedViewed

internal class AdsForDebugImpl(
    private val adsProvider: AdsProvider,
    private val adsDebugger: AdsDebugger,
    private val adsRepository: AdsRepository,
    private val analyticsRepository: AnalyticsRepository,
) : AdsForDebug {

    override val admobAppUnitId: Flow<AdUnitId> =
        flowOf(AdUnitId("ca-app-pub-0000000000000000~0000000000"))

    override val rewardedAdsUnitId: Flow<AdUnitId> =
        flowOf(AdUnitId("REWARDED_AD_UNIT_ID"))

    override val bannerAdsUnitId: Flow<AdUnitId> =
        flowOf(AdUnitId("BANNER_AD_UNIT_ID"))

    override val interstitialAdsUnitId: Flow<AdUnitId> =
        flowOf(AdUnitId("INTERSTITIAL_AD_UNIT_ID"))

    /**
     * Hosts the sharing of the revenue flow; nothing in this class cancels it.
     */
    private val localScope = CoroutineScope(Dispatchers.Default + Job())

    /**
     * Both records live only in memory and begin empty: null here, AdNotViewed for interstitials.
     */
    private val _lastRewardedAdsViewed = MutableStateFlow<AdRewardedViewed?>(null)
    override val lastRewardedAdsViewed: Flow<AdRewardedViewed?> = _lastRewardedAdsViewed.asStateFlow()

    private val _lastInterstitialAdsViewed = MutableStateFlow<AdViewedAt>(AdNotViewed)
    /**
     * Exposed as a read-only shared flow, but still backed by a state flow, so collectors get the
     * current value at once and repeated equal values are skipped.
     */
    override val lastInterstitialAdsViewed: Flow<AdViewedAt> = _lastInterstitialAdsViewed.asSharedFlow()

    override val adsImpressionRevenue: Flow<AdsForDebug.AdsImpressionRevenue> = AdsForDebugCombinedFlow(
        arrayOf(
            adsRepository.getSumOfImpressions(),
            adsRepository.getAllImpressions(),

            analyticsRepository.isSendAdImpressionRevenue025(),
            analyticsRepository.isSendAdImpressionRevenue050(),
            analyticsRepository.isSendAdImpressionRevenue075(),
            analyticsRepository.isSendAdImpressionRevenue1(),
            analyticsRepository.isSendAdImpressionRevenue2(),
            analyticsRepository.isSendAdImpressionRevenue5(),
        )
    ).stateIn(
        scope = localScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = AdsForDebug.AdsImpressionRevenue()
    )

    override suspend fun showMediationDebugger() {
        adsDebugger.showMediationDebugger()
    }

    override suspend fun updateLastRewardedAdsViewed(adsHasBeenViewed: AdRewardedViewed?) {
        // On a state flow emit does not suspend; it replaces the value, and an equal value reaches
        // no collector.
        _lastRewardedAdsViewed.emit(adsHasBeenViewed)
    }

    override suspend fun updateLastInterstitialAdsViewed(adsHasBeenViewed: AdViewedAt) {
        _lastInterstitialAdsViewed.emit(adsHasBeenViewed)
    }

}
