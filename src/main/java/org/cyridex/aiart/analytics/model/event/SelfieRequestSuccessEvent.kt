/*
 * Records a "selfie_request_successful" event: BaseSelfieEvent takes the style and the nullable
 * type, then this init adds the elapsed time as an Int.
 */
package org.cyridex.aiart.analytics.model.event

class SelfieRequestSuccessEvent(
    timeSec: Int,
    style: String,
    type: String?,
) : BaseSelfieEvent(
    style = style,
    type = type,
    event = "selfie_request_successful"
) {

    init {
        params[ARG_TIME] = timeSec
    }

    companion object {
        private const val ARG_TIME = "time"
    }
}
