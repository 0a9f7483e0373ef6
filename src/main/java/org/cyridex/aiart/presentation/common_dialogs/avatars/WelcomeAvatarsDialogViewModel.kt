/*
 * Turns dialog events into analytics calls, one tracker call per event: display records a
 * promo-shown event, the positive button records STEP_1 and cancel records CLOSE.
 */
package org.cyridex.aiart.presentation.common_dialogs.avatars

import androidx.lifecycle.ViewModel
import org.cyridex.aiart.analytics.trackers.special.IAvatarsWelcomeEventsTracker

class WelcomeAvatarsDialogViewModel(
    private val trackerAvatarsWelcome: IAvatarsWelcomeEventsTracker,
) : ViewModel() {

    fun onScreenShowed() {
        trackerAvatarsWelcome.trackWelcomePromoShown()
    }

    fun onBtnPositiveClicked() {
        trackerAvatarsWelcome.trackWelcomePopupShown(IAvatarsWelcomeEventsTracker.Action.STEP_1)
    }

    fun onCancelClicked() {
        trackerAvatarsWelcome.trackWelcomePopupShown(IAvatarsWelcomeEventsTracker.Action.CLOSE)
    }
}
