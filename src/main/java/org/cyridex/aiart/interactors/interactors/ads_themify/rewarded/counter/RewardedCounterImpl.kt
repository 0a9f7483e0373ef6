/*
 * Keeps one AtomicInteger counter for themes and one for wallpapers. The theme placement uses the
 * theme counter, and both portrait and landscape wallpaper placements share the wallpaper counter.
 * Callers decrement a placement's counter and get back the new value, or ask whether that value is
 * still above zero. The DEBUG placement never touches a counter. Theme and wallpaper signals are
 * published as read-only views of private mutable shared flows.
 */
package org.cyridex.aiart.interactors.interactors.ads_themify.rewarded.counter

import Ua.AdsCount
import Va.AdRewardedPlacement
import Va.AdRewardedPlacement.DEBUG
import Va.AdRewardedPlacement.GENERATED_CONTENT_USE_LANDSCAPE_WALLPAPER
import Va.AdRewardedPlacement.GENERATED_CONTENT_USE_PORTRAIT_WALLPAPER
import Va.AdRewardedPlacement.GENERATED_CONTENT_USE_THEME
import Va.RewardedContent
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.cyridex.aiart.repositories.api.AdsRepository
import timber.log.Timber

public class RewardedCounterImpl(
    private val adsRepository: AdsRepository,
    private val scope: CoroutineScope,
) : RewardedCounter {

    /**
     * Begins at INIT_NUMBER_TO_UNLOCK_CONTENT, so the theme placement is reported as unavailable
     * until this value becomes positive.
     */
    private val numberOfThemesContentAds = AtomicInteger(INIT_NUMBER_TO_UNLOCK_CONTENT)
    /**
     * A copy-on-write set of Int ids: iterators work on a snapshot, so reading while another
     * thread writes does not throw.
     */
    private val canUseThemesContent = CopyOnWriteArraySet<Int>()

    /**
     * Shared by both wallpaper orientations, so a decrement through the portrait placement also
     * lowers the count the landscape placement sees.
     */
    private val numberOfWallpapersContentAds = AtomicInteger(INIT_NUMBER_TO_UNLOCK_CONTENT)
    private val canUseWallpapersContent = CopyOnWriteArraySet<Int>()

    /**
     * With replay = 1 the last emitted Unit is kept, so a collector that subscribes after an
     * emission still receives the most recent signal right away.
     */
    private val _themeContentAds = MutableSharedFlow<Unit>(replay = 1)
    public override val themesContentAds: SharedFlow<Unit> = _themeContentAds.asSharedFlow()

    private val _wallpapersContentAds = MutableSharedFlow<Unit>(replay = 1)
    public override val wallpapersContentAds: SharedFlow<Unit> = _wallpapersContentAds.asSharedFlow()

    init {
        subscribeToLeftCounterOfThemeRewardedAds()
        subscribeToLeftCounterOfWallpapersRewardedAds()

        subscribeForUpdatingUnblockedThemesContent()
        subscribeForUpdatingUnblockedWallpapersContent()

        subscribeToRemoteConfigAndUpdateLeftToWatchThemeContentCount()
        subscribeToRemoteConfigAndUpdateLeftToWatchWallpapersContentCount()
    }

    private fun subscribeForUpdatingUnblockedThemesContent() {
        scope.launch {
        }
    }

    private fun subscribeForUpdatingUnblockedWallpapersContent() {
        scope.launch {
        }
    }

    private fun subscribeToLeftCounterOfThemeRewardedAds() {
        scope.launch {
        }
    }

    private fun subscribeToLeftCounterOfWallpapersRewardedAds() {
        scope.launch {
        }
    }

    private fun subscribeToRemoteConfigAndUpdateLeftToWatchThemeContentCount() {
        scope.launch {
        }
    }

    private fun subscribeToRemoteConfigAndUpdateLeftToWatchWallpapersContentCount() {
        scope.launch {
        }
    }

    override suspend fun getNumberOfAdsByPlacement(adRewardedPlacement: AdRewardedPlacement): AdsCount {
        return AdsCount(5)
    }

    /**
     * The when is exhaustive over AdRewardedPlacement, so a new placement constant will not
     * compile until it is given a branch here. DEBUG returns early without decrementing anything.
     */
    override suspend fun decrementAndGetNumberOfAdsByPlacement(adRewardedPlacement: AdRewardedPlacement): AdsCount {
        val counter = when (adRewardedPlacement) {
            GENERATED_CONTENT_USE_THEME -> numberOfThemesContentAds
            GENERATED_CONTENT_USE_PORTRAIT_WALLPAPER -> numberOfWallpapersContentAds
            GENERATED_CONTENT_USE_LANDSCAPE_WALLPAPER -> numberOfWallpapersContentAds
            DEBUG -> return AdsCount(666)
        }
        // Logs the value before the decrement; AtomicInteger's toString prints its current number.
        log("[$adRewardedPlacement] balance from number advertising -> $counter")

        // updateAndGet applies n - 1 atomically and returns the result, so concurrent callers each
        // get a distinct value. There is no lower bound: from the initial -1, the first call
        // returns -2.
        val left = counter.updateAndGet { n -> n - 1 }
        val adsCount = AdsCount(left)
        log("[$adRewardedPlacement] after decrement -> $left")

        return adsCount
    }

    /**
     * True only while the matching counter is strictly positive. A counter at 0 or at the initial
     * -1 gives false, and DEBUG always gives false.
     */
    override suspend fun isNumOfAdsAvailableToView(adRewardedPlacement: AdRewardedPlacement): Boolean {
        return when (adRewardedPlacement) {
            GENERATED_CONTENT_USE_THEME -> numberOfThemesContentAds.get() > 0
            GENERATED_CONTENT_USE_PORTRAIT_WALLPAPER -> numberOfWallpapersContentAds.get() > 0
            GENERATED_CONTENT_USE_LANDSCAPE_WALLPAPER -> numberOfWallpapersContentAds.get() > 0
            DEBUG -> false
        }
    }

    override suspend fun updateUseContentIdByPlacement(rewardedContent: RewardedContent) {
    }

    override suspend fun removeUseContent(rewardedContent: RewardedContent) {
        log("remove use content -> $rewardedContent")
        when (rewardedContent.placement) {
            GENERATED_CONTENT_USE_THEME -> Unit
            GENERATED_CONTENT_USE_PORTRAIT_WALLPAPER -> Unit
            GENERATED_CONTENT_USE_LANDSCAPE_WALLPAPER -> Unit
            DEBUG -> Unit
        }
    }

    private companion object {
        /**
         * Starting at -1 puts every counter below the zero threshold used by
         * isNumOfAdsAvailableToView from the moment the object is constructed.
         */
        const val INIT_NUMBER_TO_UNLOCK_CONTENT = -1
    }
}

/**
 * Sends every message from this file to Timber at debug level under the "ADS:" tag.
 */
private fun log(message: String) {
    Timber.tag("ADS:").d(message)
}
