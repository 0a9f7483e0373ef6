/*
 * Contract for showing a rewarded ad tied to an Action and reporting the outcome through
 * ICallbacks.
 */
package org.cyridex.aiart.presentation.common_ads

import kotlinx.coroutines.flow.StateFlow

interface IAdsRewardedViewModel {

    enum class Action {
        UPSCALE, REMOVE_WATERMARK,
    }

    val adsLoadingState: StateFlow<Boolean>

    fun setCallbacks(callbacks: ICallbacks?)

    fun getCallbacks(): ICallbacks?

    fun onShowRewarded(action: Action?)

    /**
     * Both methods receive the action given to onShowRewarded, which may be null.
     */
    interface ICallbacks {

        fun doRunActionAfterReworded(action: Action?)

        fun onNowAdNotAvailable(action: Action?)
    }
}
