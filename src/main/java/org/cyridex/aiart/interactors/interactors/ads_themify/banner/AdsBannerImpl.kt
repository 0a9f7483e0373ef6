/*
 * Turns premium status and ad load events into one stream of banner states, and starts or stops
 * banner loading on command. In init, two coroutines start on the io scope. The first combines the
 * premium state with the manager's impression flow and emits a mapped BannerState into a
 * replay-one flow. The second reacts to Create and Release commands: Create builds or reuses the
 * manager's listener and launches its load and revenue jobs, and Release cancels those jobs.
 * createBanner should run before loadAds, because loadAds does nothing while the manager has no
 * listener.
 */
package org.cyridex.aiart.interactors.interactors.ads_themify.banner

import adsload.AdsLoadFailure
import adsload.AdsLoadState
import adsload.LoadError
import adsload.NoInternetError
import adsload.TimeoutError
import bannermanager.BannerAdsManager
import banner.BannerPresenter
import bannerstate.BannerFactory
import bannerstate.BannerState
import bannerstate.CanUseBannerAds
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.cyridex.aiart.interactors.providers.IScopesInteractorsProvider
import org.cyridex.aiart.models.billing.PremiumState
import org.cyridex.aiart.repositories.api.IPremiumRepository

internal class AdsBannerImpl(
    private val bannerAdsManager: BannerAdsManager,
    private val premiumRepository: IPremiumRepository,
    private val scope: IScopesInteractorsProvider,
) : AdsBanner {

    private val canUseBannerAds = MutableStateFlow<CanUseBannerAds>(CanUseBannerAds.Unknown)
    private val adsFactory = MutableSharedFlow<BannerFactory>(replay = 0)
    /**
     * Replay of one lets a collector that subscribes late get the latest banner state at once.
     */
    private val bannerAdsResultState: MutableSharedFlow<BannerState> = MutableSharedFlow(1)
    override val bannerAdState: Flow<BannerState> = bannerAdsResultState.asSharedFlow()

    init {
        subscribeToCollectAdsState()
        subscribeToCollectBannerAdsFactory()
    }

    private fun subscribeToCollectAdsState() {
        scope.io.launch {
            // Gives collectors a state before the combined flows have each produced a first value.
            emitBannerState(BannerState.Unknown)

            combine(premiumRepository.getPremiumState(), bannerAdsManager.adImpressionFlow) { premiumState, state ->
                when (premiumState) {
                    // Undefined is handled like NoPremium, so a banner can load and show before
                    // the premium status is known.
                    PremiumState.Undefined, PremiumState.NoPremium -> when (state) {
                        is AdsLoadState.Loaded -> emitBannerState(BannerState.Ready)
                        is AdsLoadState.Disabled, is AdsLoadState.NotLoaded -> emitBannerState(BannerState.Hidden)
                        is AdsLoadState.Idle -> emitBannerState(BannerState.Loading)
                        is AdsLoadState.Shown -> emitBannerState(BannerState.Shown)
                        is AdsLoadState.Empty -> emitBannerState(BannerState.Empty)
                        is AdsLoadFailure -> when (state.exception) {
                            is NoInternetError -> emitBannerState(BannerState.NoInternet)
                            is LoadError, is TimeoutError -> emitBannerState(BannerState.Unavailable)
                            else -> emitBannerState(BannerState.Unknown)
                        }
                    }
                    // premium users never get a banner
                    is PremiumState.Premium -> emitBannerState(BannerState.Hidden)
                }
            }
                .collect()
        }
    }

    private fun subscribeToCollectBannerAdsFactory() {
        scope.io.launch {
            // Because canUseBannerAds starts as Unknown, this combine emits on every factory
            // command; the canUse value is only logged.
            combine(canUseBannerAds, adsFactory) { canUse, factory ->
                log("===== BANNER ADS POWER =====")
                log("can use banner ads -> $canUse")
                log("banner ads factory -> $factory")
                log("===== BANNER ADS POWER =====")
                factory
            }
                .collect { factory ->
                    if (factory == BannerFactory.Create) {
                        bannerAdsManager.run {
                            // The listener is created from the adsConfig pair only once and stored
                            // on the manager, so later Create commands reuse it.
                            val listener = bannerListener ?: BannerPresenter(adsConfig.first, adsConfig.second)
                                .also { bannerListener = it }

                            // The jobs are stored on the manager so that a later Release can
                            // cancel them.
                            loadJob = scope.launch { loadBannerAds(listener) }
                            revenueJob = scope.launch { observeAdRevenue(listener) }
                        }
                    } else if (factory == BannerFactory.Release) {
                        bannerAdsManager.run {
                            // The listener is kept, so the next Create reuses it.
                            loadJob?.cancel()
                            revenueJob?.cancel()
                        }
                    }
                }
        }
    }

    override suspend fun createBanner() {
        // adsFactory has no replay, so a command emitted before the collector subscribes is lost.
        adsFactory.emit(BannerFactory.Create)
    }

    override suspend fun loadAds() {
        // This does nothing until a Create has set the listener.
        bannerAdsManager.bannerListener?.loadBanner()
    }

    override suspend fun releaseBanner() {
        adsFactory.emit(BannerFactory.Release)
    }

    override fun startRefreshing() {
        // Runs on the io scope and returns without waiting for the refresh to start.
        scope.io.launch {
            bannerAdsManager.startRefreshing()
        }
    }

    override fun stopRefreshing() {
        scope.io.launch {
            bannerAdsManager.stopRefreshing()
        }
    }

    private suspend fun emitBannerState(state: BannerState) {
        bannerAdsResultState.emit(state)
    }
}
