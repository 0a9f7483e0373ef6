/*
 * Reports a successful baby request with its duration in seconds, sent as an Int under "time".
 */
package org.cyridex.aiart.analytics.model.event

import org.cyridex.aiart.analytics.model.LimitedEvent

class BabyGenerationSuccessEvent(
    timeSec: Int,
) : LimitedEvent("baby_request_successful") {
    init {
        params[ARG_TIME] = timeSec
    }

    companion object {
        private const val ARG_TIME = "time"
    }
}
