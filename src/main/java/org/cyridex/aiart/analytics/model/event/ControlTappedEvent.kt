/*
 * Records an "inspire_seg_control_tapped" event with the tapped control name as its single
 * parameter.
 */
package org.cyridex.aiart.analytics.model.event

import org.cyridex.aiart.analytics.model.LimitedEvent

class ControlTappedEvent(
    control: String,
): LimitedEvent("inspire_seg_control_tapped") {

    init {
        params[ARG_CONTROL] = control
    }

    companion object {
        private const val ARG_CONTROL = "control"
    }
}
