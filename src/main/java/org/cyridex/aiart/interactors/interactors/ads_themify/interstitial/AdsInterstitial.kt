/*
 * Contract for an interstitial ad source: it exposes load state, watch state and a viewed flag as
 * flows, accepts create, release and block-status calls, and shows an ad for a ShowTrigger,
 * returning a Boolean.
 */
package org.cyridex.aiart.interactors.interactors.ads_themify.interstitial

import adsmanager.AdsLoadState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface AdsInterstitial {

    val interstitialManagerAdState: Flow<AdsLoadState>

    /**
     * Unlike the two plain flows, a StateFlow always holds a current value that callers can read
     * without collecting.
     */
    val interstitialWatchState: StateFlow<WatchState>

    val interstitialAdHasBeenViewed: Flow<Boolean>

    /**
     * Reset hook for the interstitialAdHasBeenViewed flag.
     */
    fun resetInterstitialAdViewedState()

    suspend fun releaseInterstitial()

    suspend fun createInterstitial()

    suspend fun updateBlockStatus(blockStatus: BlockStatus)

    sealed interface BlockStatus {
        data object Blocked : BlockStatus

        data object Unblocked : BlockStatus
    }

    sealed interface WatchType {
        data object Watch : WatchType

        data object Watched : WatchType

        data object Skip : WatchType

        data object Loading : WatchType

        data object Displayed : WatchType
    }

    sealed interface ShowTrigger {

        data object AIFilters : ShowTrigger

        data object ImageGeneration : ShowTrigger

        data object DebugOpen : ShowTrigger

        data object AutoAdScreen : ShowTrigger
    }

    sealed interface WatchState {
        /**
         * Only this WatchState case carries a WatchType; Skip and ReturnAndSkip carry no data.
         */
        data class Launch(
            val watchType: WatchType,
        ) : WatchState

        data object Skip : WatchState

        data object ReturnAndSkip : WatchState
    }

    suspend fun showInterstitialAdsByTrigger(
        trigger: ShowTrigger,
    ): Boolean
}
