/*
 * Records an "advanced_state_opened" event with the opened panel state as its single parameter.
 */
package org.cyridex.aiart.analytics.model.event

import org.cyridex.aiart.analytics.model.LimitedEvent

class PanelStateOpenedEvent(
    state: String,
) : LimitedEvent("advanced_state_opened") {
    init {
        params[ARG_STATE] = state
    }

    companion object {
        private const val ARG_STATE = "state"
    }
}
