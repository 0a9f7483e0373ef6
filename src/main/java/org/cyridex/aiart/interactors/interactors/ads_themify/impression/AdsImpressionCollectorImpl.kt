/*
 * Forwards ad impressions to analytics and sends one-time revenue milestone events, starting both
 * as soon as an instance is built. Impressions from the banner, native, interstitial and rewarded
 * managers each flow through toAdImpression into analyticsRepository.trackAdImpression.
 * Separately, the running revenue total from adsRepository.sumOfImpressions is placed in a bucket,
 * and toTrackType checks that bucket against its stored sent flag. On the first hit, the flag is
 * updated and the milestone is tracked. Every collector runs on scope.io, and analyticsRepository
 * is shared by both paths.
 */
package org.cyridex.aiart.interactors.interactors.ads_themify.impression

import adsbanner.BannerAdsManager
import adsimpression.AdsImpressionSource
import adsinterstitial.InterstitialAdsManager
import app.ads.nativead.NativeManualAdsManager
import adsrewarded.RewardedAdsManager
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.cyridex.aiart.interactors.interactors.ads_themify.toAdImpression
import org.cyridex.aiart.interactors.providers.IScopesInteractorsProvider
import org.cyridex.aiart.models.ads_themify.AdImpressionRevenueTrackerType
import org.cyridex.aiart.repositories.api.AdsRepository
import org.cyridex.aiart.repositories.api.AnalyticsRepository
import timber.log.Timber

class AdsImpressionCollectorImpl(
    private val bannerAdsManager: BannerAdsManager,
    private val nativeManualAdsManager: NativeManualAdsManager,
    private val interstitialAdsManager: InterstitialAdsManager,
    private val rewardedAdsManager: RewardedAdsManager,
    private val analyticsRepository: AnalyticsRepository,
    private val adsRepository: AdsRepository,
    private val scope: IScopesInteractorsProvider,
) : AdsImpressionCollector {

    /**
     * Collection starts in the constructor with no separate start call, and each instance launches
     * its own set of collectors.
     */
    init {
        collectAndTrackAdImpressions()
        collectAndTrackAdImpressionRevenue()
    }

    private fun collectAndTrackAdImpressions() {

        // Each source gets its own coroutine because collect suspends for as long as the source
        // flow lives. Collecting the sources one after another in a single coroutine would leave
        // every later source waiting on the earlier one.
        scope.io.launch {
            collectAndTrackAdImpression(
                source = bannerAdsManager,
            )
        }

        scope.io.launch {
            collectAndTrackAdImpression(
                source = nativeManualAdsManager,
            )
        }

        scope.io.launch {
            collectAndTrackAdImpression(
                source = interstitialAdsManager,
            )
        }

        scope.io.launch {
            collectAndTrackAdImpression(
                source = rewardedAdsManager,
            )
        }
    }

    private fun collectAndTrackAdImpressionRevenue() {
        scope.io.launch {
            // Each emitted sum is mapped to at most one milestone. Only the bucket holding the
            // current value is considered, so if the sum jumps from 0.3 to 1.2 between emissions,
            // the 0.50 and 0.75 milestones are not sent by that emission.
            adsRepository.sumOfImpressions
                .onEach {
                    log("======")
                    log("sum -> ${it.value}")
                }
                .map {
                    // The buckets do not overlap and include their lower bound only. For example,
                    // 0.6 maps to 050, 1.0 maps to 1 rather than 075, and 4.99 maps to 2. Any
                    // value below 0.25, including zero, falls through to Skip.
                    when {
                        it.value >= 0.25 && it.value < 0.50 -> {
                            log("sum.value >= 0.25 && sum.value < 0.50")
                            toTrackType(
                                source = AdImpressionRevenueTrackType.SendAdImpressionRevenue025,
                                isSentFlow = analyticsRepository::isSendAdImpressionRevenue025,
                            )
                        }

                        it.value >= 0.50 && it.value < 0.75 -> {
                            log("sum.value >= 0.50 && sum.value < 0.75")
                            toTrackType(
                                source = AdImpressionRevenueTrackType.SendAdImpressionRevenue050,
                                isSentFlow = analyticsRepository::isSendAdImpressionRevenue050,
                            )
                        }

                        it.value >= 0.75 && it.value < 1.0 -> {
                            log("sum.value >= 0.75 && sum.value < 1.0")
                            toTrackType(
                                source = AdImpressionRevenueTrackType.SendAdImpressionRevenue075,
                                isSentFlow = analyticsRepository::isSendAdImpressionRevenue075,
                            )
                        }

                        it.value >= 1.0 && it.value < 2.0 -> {
                            log("sum.value >= 1.0 && sum.value < 2.0")
                            toTrackType(
                                source = AdImpressionRevenueTrackType.SendAdImpressionRevenue1,
                                isSentFlow = analyticsRepository::isSendAdImpressionRevenue1,
                            )
                        }

                        it.value >= 2.0 && it.value < 5.0 -> {
                            log("sum.value >= 2.0 && sum.value < 5.0")
                            toTrackType(
                                source = AdImpressionRevenueTrackType.SendAdImpressionRevenue2,
                                isSentFlow = analyticsRepository::isSendAdImpressionRevenue2,
                            )
                        }

                        // This bucket has no upper bound, so every sum at or above 5.0 selects it.
                        // The stored flag makes it fire only once.
                        it.value >= 5.0 -> {
                            log("sum.value >= 5.0")
                            toTrackType(
                                source = AdImpressionRevenueTrackType.SendAdImpressionRevenue5,
                                isSentFlow = analyticsRepository::isSendAdImpressionRevenue5,
                            )
                        }

                        else -> AdImpressionRevenueTrackType.Skip
                    }
                }
                .onEach {
                    log("ad impression revenue track type -> $it")
                }
                .collect {
                    log("======")

                    // The sent flag is written before the event is tracked. Map, onEach and
                    // collect run one after another for each emission, so the next emission's
                    // toTrackType reads the updated flag and turns a repeat of the same bucket
                    // into Skip.
                    when (it) {
                        AdImpressionRevenueTrackType.SendAdImpressionRevenue025 -> {
                            analyticsRepository.updateSendAdImpression025Revenue()
                            analyticsRepository.trackAdImpressionRevenue(AdImpressionRevenueTrackerType.Revenue025)
                        }

                        AdImpressionRevenueTrackType.SendAdImpressionRevenue050 -> {
                            analyticsRepository.updateSendAdImpression050Revenue()
                            analyticsRepository.trackAdImpressionRevenue(AdImpressionRevenueTrackerType.Revenue050)
                        }

                        AdImpressionRevenueTrackType.SendAdImpressionRevenue075 -> {
                            analyticsRepository.updateSendAdImpression075Revenue()
                            analyticsRepository.trackAdImpressionRevenue(AdImpressionRevenueTrackerType.Revenue075)
                        }

                        AdImpressionRevenueTrackType.SendAdImpressionRevenue1 -> {
                            analyticsRepository.updateSendAdImpression1Revenue()
                            analyticsRepository.trackAdImpressionRevenue(AdImpressionRevenueTrackerType.Revenue1)
                        }

                        AdImpressionRevenueTrackType.SendAdImpressionRevenue2 -> {
                            analyticsRepository.updateSendAdImpression2Revenue()
                            analyticsRepository.trackAdImpressionRevenue(AdImpressionRevenueTrackerType.Revenue2)
                        }

                        AdImpressionRevenueTrackType.SendAdImpressionRevenue5 -> {
                            analyticsRepository.updateSendAdImpression5Revenue()
                            analyticsRepository.trackAdImpressionRevenue(AdImpressionRevenueTrackerType.Revenue5)
                        }

                        // Skip covers both sums below 0.25 and buckets whose flag is already set.
                        AdImpressionRevenueTrackType.Skip -> Unit
                    }
                }
        }
    }

    /**
     * All revenue-milestone logging goes through this debug log under one tag, which makes the
     * bucket decisions easy to filter.
     */
    private fun log(message: String) {
        Timber.tag("AD_IMPRESSION_REVENUE:").d(message)
    }

    /**
     * Calls the supplied flag getter once per emission and returns the candidate type only if that
     * flag is false. For example, a sum of 0.3 with the 025 flag unset returns
     * SendAdImpressionRevenue025. After the collector updates the flag, a later sum of 0.4 returns
     * Skip.
     */
    private suspend fun toTrackType(
        source: AdImpressionRevenueTrackType,
        isSentFlow: suspend () -> Boolean,
    ): AdImpressionRevenueTrackType {
        val isSent = isSentFlow()

        log("is sent track type $source -> $isSent")

        return if (isSent) {
            AdImpressionRevenueTrackType.Skip
        } else {
            source
        }
    }

    /**
     * Suspends until the source's impression flow completes. An exception thrown from
     * toAdImpression or trackAdImpression ends this source's collection and propagates to its
     * launch, while the other sources keep running in their own coroutines.
     */
    private suspend fun collectAndTrackAdImpression(
        source: AdsImpressionSource,
    ) {
        source.impressions()
            .map {
                it.toAdImpression()
            }
            .onEach {
                Timber.tag("ADS:").d(it.toString())
            }
            .collect {
                Timber.tag("ADS:").d("track ad impression")
                // Impressions are tracked one at a time. The next impression from this source is
                // not processed until this call returns.
                analyticsRepository.trackAdImpression(it)

                Timber.tag("ADS:").d("ad impression tracked")
            }
    }
}
