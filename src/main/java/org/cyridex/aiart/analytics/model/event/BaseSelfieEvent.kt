/*
 * Base for selfie events: stores the style and, when it is non-null, the selfie type.
 */
package org.cyridex.aiart.analytics.model.event

import org.cyridex.aiart.analytics.model.LimitedEvent

abstract class BaseSelfieEvent(
    style: String,
    type: String?,
    event: String,
) : LimitedEvent(event) {
    init {
        params[ARG_STYLE] = style
        // A null type leaves the "type" key out of params.
        if (type != null) params[ARG_TYPE] = type
    }

    companion object {
        private const val ARG_STYLE = "style"
        private const val ARG_TYPE = "type"
    }
}
