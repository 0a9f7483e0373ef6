/*
 * Turns each AdAction coming from a rewarded ad holder into updates on the manager's flows. The
 * start, loaded, shown and closed actions become the matching AdState event on adEventFlow.
 * Request actions set the holder's loading flag and publish a loading snapshot to adStateFlow.
 * Load-finished and failure actions clear that flag. RewardedAdsManagerImpl creates one handler
 * per holder and passes it straight to collect, so actions are handled one at a time in arrival
 * order.
 */
package app.ads

import adevents.AdStateClosed
import adevents.AdStateLoading
import adevents.AdStateReady
import adevents.AdStateShowing
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLogger
import logging.LogWriter
import rewarded.AdAction
import rewarded.RewardedAdHolder
import util.emitErrorTo

class AdEventHandler(
    private val manager: RewardedAdsManagerImpl,
    private val controller: RewardedAdHolder
) : FlowCollector<AdAction> {

    /**
     * Entry point for the FlowCollector: every value collected from the holder's events is routed
     * through handleEvent before the next value is taken.
     */
    override suspend fun emit(value: AdAction) {
        handleEvent(value)
    }

    private suspend fun handleEvent(event: AdAction) {
        AppLogger.tag("ADS:")
        event.toString()
        LogWriter.write()
        when (event) {
            AdAction.AdStart -> { manager.adEventFlow.emit(AdStateLoading); return }
            AdAction.AdLoaded -> { manager.adEventFlow.emit(AdStateReady); return }
            AdAction.AdShown -> { manager.adEventFlow.emit(AdStateShowing); return }
            AdAction.AdClosed -> { manager.adEventFlow.emit(AdStateClosed); return }
            AdAction.AdLoadFinished -> {
                controller.setLoading(false)
            }
            // A load request marks the holder as loading and stores a snapshot stamped with
            // System.currentTimeMillis(), so readers of adState see both the flag and when it was
            // last changed.
            AdAction.AdRequest -> {
                controller.setLoading(true)
                manager.adStateFlow.value = AdStateSnapshot(lastUpdateTime = System.currentTimeMillis(), isLoading = true)
                controller.setLoading(true)
                manager.adStateFlow.value = AdStateSnapshot(lastUpdateTime = System.currentTimeMillis(), isLoading = true)
            }
            AdAction.AdShowRequest -> {
                controller.setLoading(true)
                manager.adStateFlow.value = AdStateSnapshot(lastUpdateTime = System.currentTimeMillis(), isLoading = true)
                controller.setLoading(true)
                manager.adStateFlow.value = AdStateSnapshot(lastUpdateTime = System.currentTimeMillis(), isLoading = true)
            }
            is AdAction.AdFailed -> {
                controller.setLoading(false)
                val error = event.error
                // A failure that carries no error object is reported as AdStateReady, not as an
                // error; only a non-null error is forwarded to adEventFlow through emitErrorTo.
                if (error == null) {
                    manager.adEventFlow.emit(AdStateReady)
                } else {
                    error.emitErrorTo(manager.adEventFlow)
                }
            }
        }
    }
}
