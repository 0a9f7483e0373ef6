package org.cyridex.aiart.interactors.interactors.ads_themify.interstitial

import Y9.H0_2
import Y9.h_2

interface AdsInterstitial {

    /**
     * Types h_2 and H0_2 come from Y9 and are exposed as given.
     */
    val interstitialManagerAdState: h_2

    val interstitialWatchState: H0_2

    val interstitialAdHasBeenViewed: h_2

    fun resetInterstitialAdViewedState()

    suspend fun releaseInterstitial()

    suspend fun createInterstitial()

    suspend fun updateBlockStatus(blockStatus: BlockStatus)

    /**
     * State passed to updateBlockStatus to block or unblock interstitial display.
     */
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

    /**
     * Launch carries the WatchType to start with; Skip and ReturnAndSkip are the outcomes without
     * launching.
     */
    sealed interface WatchState {
        data class Launch(
            val watchType: WatchType,
        ) : WatchState

        data object Skip : WatchState

        data object ReturnAndSkip : WatchState
    }

    /**
     * Attempts to show an interstitial for the given trigger and returns a Boolean result.
     */
    suspend fun showInterstitialAdsByTrigger(
        trigger: ShowTrigger,
    ): Boolean
}
