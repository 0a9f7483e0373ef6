/*
 * Records that the avatar pop-up was shown, storing the given action under "action".
 */
package org.cyridex.aiart.analytics.model.event

import org.cyridex.aiart.analytics.model.LimitedEvent

class AvatarPopupShown(
    action: String,
) : LimitedEvent("avatar_pop_up_shown") {
    init {
        params[ARG_ACTION] = action
    }

    companion object {
        private const val ARG_ACTION = "action"
    }
}
