/*
 * Records a "selfie_generation_failed" event: BaseSelfieEvent takes the style and the nullable
 * type, then this init adds the failure reason.
 */
package org.cyridex.aiart.analytics.model.event

class SelfieGenerationFailedEvent(
    reason: String,
    style: String,
    type: String?,
) : BaseSelfieEvent(
    style = style,
    type = type,
    event = "selfie_generation_failed"
) {

    init {
        params[ARG_REASON] = reason
    }

    companion object{
        private const val ARG_REASON = "reason"
    }
}
