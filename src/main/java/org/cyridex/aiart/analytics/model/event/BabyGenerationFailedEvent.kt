/*
 * Reports a failed baby generation, storing the given reason string under the "reason" param.
 */
package org.cyridex.aiart.analytics.model.event

import org.cyridex.aiart.analytics.model.LimitedEvent

class BabyGenerationFailedEvent(
    reason: String,
) : LimitedEvent("baby_generation_failed") {
    init {
        params[ARG_REASON] = reason
    }

    companion object {
        private const val ARG_REASON = "reason"
    }
}
