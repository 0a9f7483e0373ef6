/*
 * Translates each event of one ad unit into the manager's own events. Ready, shown, clicked and
 * closed signals go to the manager's shared event flow. A load request, hide, display failure or
 * load failure first resets the unit. A hide also stamps the revenue log with the current time,
 * and a load failure passes on its error when it has one. Events that match no branch are dropped.
 */
package ads.flow

import adstate.AdClicked
import adstate.AdClosed
import adstate.AdReady
import adstate.AdShown
import adstate.LoadingStarted
import adunit.AdEvent
import adunit.AdUnit
import adunit.Clicked
import adunit.DisplayFailed
import adunit.Displayed
import adunit.Hidden
import adunit.LoadFailed
import adunit.LoadRequested
import adunit.Loaded
import adunit.MaxAdUnit
import errors.ErrorEmitter
import flow.FlowCollector

/**
 * Forwards the ad unit's events to the manager's event flow.
 */
class AdEventCollector(
    val source: AdUnit,
    val owner: AdManager
) : FlowCollector<AdEvent> {

    override suspend fun emit(value: AdEvent) {
        handleEvent(value)
    }

    suspend fun handleEvent(event: AdEvent) {
        // Branches that reset the unit cast the source to MaxAdUnit, so any other AdUnit
        // implementation fails there with a ClassCastException.
        if (event == LoadRequested) {
            (source as MaxAdUnit).reset()
            owner.mutableEvents.emit(LoadingStarted)
            return
        }

        if (event == Loaded) {
            owner.mutableEvents.emit(AdReady)
            return
        }

        if (event == Displayed) {
            owner.mutableEvents.emit(AdShown)
            return
        }

        if (event == Clicked) {
            owner.mutableEvents.emit(AdClicked)
            return
        }

        if (event == Hidden) {
            (source as MaxAdUnit).reset()
            owner.mutableEvents.emit(AdClosed)
            // Stores the hide time in milliseconds, so the manager's revenue flow reports when the
            // ad was last dismissed.
            owner.revenueLog.update(OutcomeValue(System.currentTimeMillis()))
            return
        }
        if (event == DisplayFailed) {
            (source as MaxAdUnit).reset()
            owner.mutableEvents.emit(AdClosed)
            return
        }

        // This branch checks by type, not equality, because a load failure carries an optional
        // error; a null error is reported as an ordinary close.
        if (event is LoadFailed) {
            (source as MaxAdUnit).reset()
            val maybeError: Exception? = event.error

            if (maybeError != null) {
                ErrorEmitter.emitError(maybeError, owner.mutableEvents)
            } else {
                owner.mutableEvents.emit(AdClosed)
            }
            return
        }
    }
}
