/*
 * Manages one rewarded ad: prepare builds it from the current activity and starts its state,
 * revenue and app-state collectors, showAd shows it on the main scope or marks it to show once
 * loaded, and release stops collectors and drops it. showAd can only succeed after prepare has
 * created the ad.
 */
package org.cyridex.aiart.interactors.interactors.ads.managers

import android.app.Activity
import e4.AdBuilder
import e4.RewardedAd
import f4.AdRewardedBuilder
import h4.RewardedAdImpl
import kotlinx.coroutines.launch
import org.cyridex.aiart.interactors.interactors.ads.AdsStateProcessor
import org.cyridex.aiart.interactors.interactors.ads.IAdsInteractor.AdHasBeenViewed
import org.cyridex.aiart.interactors.interactors.ads.IAdsInteractor.AdState
import org.cyridex.aiart.interactors.providers.IScopesInteractorsProvider

internal class AdRewardedManager(
    private val scopesProvider: IScopesInteractorsProvider,
    private val adsStateProcessor: AdsStateProcessor,
    private val builder: AdBuilder,
) : IAdManager {

    /**
     * Null until prepare obtains an activity; release resets it to null.
     */
    private var iAd: RewardedAd? = null

    // Whether the ad should be shown as soon as it has finished loading
    private var isNeedShowAfterLoading: Boolean = false

    private suspend fun innerAdStateCallback(
        state: AdState,
        adStateCallback: suspend (AdState) -> Unit,
    ) {
        // showAd(false) clears the pending flag first, so a deferred show fires at most once per
        // request.
        if (state == AdState.Loaded && isNeedShowAfterLoading) showAd(false)
        adStateCallback(state)
    }

    /**
     * True only if the ad is ready and launching on the main scope did not throw; the show itself
     * runs later.
     */
    private fun showAd() = iAd?.takeIf(RewardedAd::isReady)?.let {
        runCatching {
            scopesProvider.main.launch { iAd?.show() }
        }.getOrNull() != null
    } ?: false


    override fun prepare(
        adStateCallback: suspend (AdState) -> Unit,
        adHasBeenViewedCallback: suspend (AdHasBeenViewed) -> Unit,
    ) {
        // A ready ad keeps its running collectors.
        if (iAd?.isReady() == true) return

        // Stops earlier collectors so repeated prepare calls never duplicate them.
        adsStateProcessor.cancelCollectJobs()

        if (iAd == null) {
            // The builder must be an AdRewardedBuilder, or this cast throws.
            val rewardedBuilder = builder as AdRewardedBuilder
            val activity: Activity? = rewardedBuilder.activityProvider.provideActivity()
            // With no activity the ad stays null and no collectors start.
            iAd = activity?.let {
                RewardedAdImpl(
                    activity = it,
                    adUnitId = rewardedBuilder.unitIdProvider.rewardedUnitId,
                )
            }
        }

        iAd?.let {
            adsStateProcessor.runCollectAdRevenueState(it)
            adsStateProcessor.runCollectAdState(
                iAd = it,
                adStateCallback = { state -> innerAdStateCallback(state, adStateCallback) },
                adHasBeenViewedCallback = adHasBeenViewedCallback,
            )
            adsStateProcessor.runCollectAppState(it)
        }
    }

    override fun release() {
        adsStateProcessor.cancelCollectJobs()
        isNeedShowAfterLoading = false
        iAd = null
    }

    override fun showAd(showAfterLoading: Boolean): Boolean {
        // True defers showing until Loaded when not ready; false cancels any pending request.
        isNeedShowAfterLoading = showAfterLoading
        return showAd().also { isShown ->
            if (isShown) isNeedShowAfterLoading = false
        }
    }
}
