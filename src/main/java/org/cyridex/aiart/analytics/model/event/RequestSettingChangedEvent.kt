/*
 * Records a "request_setting_changed" event with the steps and the CFG scale as strings.
 */
package org.cyridex.aiart.analytics.model.event

import org.cyridex.aiart.analytics.model.LimitedEvent

class RequestSettingChangedEvent(
    steps: String,
    cfgScale: String,
) : LimitedEvent("request_setting_changed") {

    init {
        params[ARG_STEPS] = steps
        params[ARG_CFG] = cfgScale
    }

    companion object {
        /**
         * This key is capitalised, unlike the lowercase keys the other events use.
         */
        private const val ARG_STEPS = "Steps"
        private const val ARG_CFG = "\u0421fg"
    }
}
