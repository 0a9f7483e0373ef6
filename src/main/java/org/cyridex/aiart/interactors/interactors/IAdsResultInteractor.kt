/*
 * Starts and stops an ad of a given type. adLoading tells whether one is loading, and each outcome
 * is reported to the registered callbacks.
 */
package org.cyridex.aiart.interactors.interactors

import kotlinx.coroutines.flow.StateFlow
import org.cyridex.aiart.models.AdsType

interface IAdsResultInteractor {

    var callbacks: ICallbacks?

    val adLoading: StateFlow<Boolean>

    fun doStart(adsType: AdsType)

    fun doStop()

    interface ICallbacks {
        fun onAdHasBeenViewed()
        fun doRunAction()
        fun onRewardedAdInterrupted()
        fun onSomeError(exception: Exception)
        fun onNowAdNotAvailable()
        fun onNetworkNotAvailable()
    }
}
