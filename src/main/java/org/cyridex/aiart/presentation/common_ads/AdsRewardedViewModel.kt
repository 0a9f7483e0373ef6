/*
 * Runs a rewarded ad for a chosen action. onShowRewarded stores the action, raises the loading
 * flag and starts the rewarded flow in the result interactor. The interactor reports back through
 * the inner listener attached at construction. Most outcomes clear loading, stop the interactor,
 * and then run the action through the screen callbacks, pass on unavailability, or show an alert.
 */
package org.cyridex.aiart.presentation.common_ads

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.cyridex.aiart.interactors.interactors.IAdsInterstitialInteractor
import org.cyridex.aiart.interactors.interactors.IAdsResultInteractor
import org.cyridex.aiart.models.AdsType
import org.cyridex.aiart.presentation.core.BaseViewModel
import org.cyridex.aiart.presentation.core.dialogs.model.AlertMessageUi

class AdsRewardedViewModel(
    private val adsResultInteractor: IAdsResultInteractor,
    private val adsInterstitialInteractor: IAdsInterstitialInteractor,
) : BaseViewModel(),
    IAdsRewardedViewModel {

    /**
     * Set by the screen and may be null. Outcomes routed to it are then dropped through the safe
     * calls.
     */
    private var callbacks: IAdsRewardedViewModel.ICallbacks? = null
    /**
     * Holds the action from the latest onShowRewarded call. A second call before a result arrives
     * overwrites it, so the result applies to the newer action.
     */
    private var action: IAdsRewardedViewModel.Action? = null
    private val _adsLoadingState = MutableStateFlow(false)
    override val adsLoadingState: StateFlow<Boolean> = _adsLoadingState.asStateFlow()

    init {
        // Assigned in init so that every ad started through this instance reports its outcome back
        // to this view model.
        adsResultInteractor.callbacks = AdsCallbackListener()
    }

    private fun updateLoadingState(show: Boolean) {
        _adsLoadingState.value = show
    }

    override fun setCallbacks(callbacks: IAdsRewardedViewModel.ICallbacks?) {
        this.callbacks = callbacks
    }

    override fun getCallbacks() = callbacks

    override fun onShowRewarded(action: IAdsRewardedViewModel.Action?) {
        this.action = action
        updateLoadingState(true)
        adsResultInteractor.doStart(AdsType.REWARDED)
    }

    inner class AdsCallbackListener : IAdsResultInteractor.ICallbacks {
        override fun onAdHasBeenViewed(): Unit =
            adsInterstitialInteractor.doUpdateNextDeadLineTime()

        override fun doRunAction() {
            stopAdLoading()
            callbacks?.doRunActionAfterReworded(action)
        }

        override fun onRewardedAdInterrupted() {
            stopAdLoading()
            showAlertMessageDialog(AlertMessageUi.RewardedAdInterrupted)
        }

        /**
         * The exception is not inspected. Any error shows the same no-internet alert as
         * onNetworkNotAvailable.
         */
        override fun onSomeError(exception: Exception) {
            stopAdLoading()
            showAlertMessageDialog(AlertMessageUi.NoInternetConnectionGeneration)
        }

        override fun onNowAdNotAvailable() {
            stopAdLoading()
            callbacks?.onNowAdNotAvailable(action)
        }

        override fun onNetworkNotAvailable() {
            stopAdLoading()
            showAlertMessageDialog(AlertMessageUi.NoInternetConnectionGeneration)
        }

        /**
         * Every listener outcome except onAdHasBeenViewed calls this first. The loading flag drops
         * and the interactor stops before callbacks or dialogs run.
         */
        private fun stopAdLoading() {
            updateLoadingState(false)
            adsResultInteractor.doStop()
        }
    }
}
