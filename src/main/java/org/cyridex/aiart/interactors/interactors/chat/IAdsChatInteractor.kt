/*
 * Declares the ad contract for chat: a loading flag as a StateFlow, start and stop for a given
 * AdsType, auto-refresh controls, and a nullable callback holder.
 */
package org.cyridex.aiart.interactors.interactors.chat

import kotlinx.coroutines.flow.StateFlow
import org.cyridex.aiart.models.AdsType

interface IAdsChatInteractor {
    val adLoading: StateFlow<Boolean>

    fun setCallbacks(callbacks: ICallbacks?)
    fun getCallbacks(): ICallbacks?

    fun doStart(adsType: AdsType)
    fun doStop()
    fun startAutoRefreshingAds()
    fun stopAutoRefreshingAds()

    /**
     * Ad outcomes are reported through this callback set, which is registered with setCallbacks.
     */
    interface ICallbacks {
        fun doRunGeneration()

        fun onNetworkNotAvailable()
        fun onNowAdNotAvailable()
        fun onSomeError(exception: Exception)
        fun onAdHasBeenViewed()
        fun onRewardedAdInterrupted()
    }
}
