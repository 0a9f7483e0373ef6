/*
 * Maps each upstream date to whether it falls strictly between the challengeWin300 start and end
 * calendars held by AvatarsPackInteractor, and emits that Boolean downstream.
 */
package org.cyridex.aiart.interactors.interactors.avatars

import kotlinx.coroutines.flow.FlowCollector
import org.cyridex.aiart.models.DateState

class AvatarsPackInteractorSpecialMapCollector<T>(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Any value that is not an AvailableDate fails this cast with ClassCastException.
        val currentTime = (value as DateState.AvailableDate).convertToCalendar()
        val isChallengeWin300TimePassed = currentTime.after(AvatarsPackInteractor.challengeWin300StartTimeCalendar)

        val isOn = isChallengeWin300TimePassed && currentTime.before(AvatarsPackInteractor.challengeWin300EndTimeCalendar)

        // the computed challenge state is reported downstream
        downstream.emit(value = isOn)
    }

}
