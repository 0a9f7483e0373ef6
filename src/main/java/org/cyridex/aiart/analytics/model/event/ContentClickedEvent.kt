/*
 * Records a "content_tapped" event whose parameters hold the content type and the source.
 */
package org.cyridex.aiart.analytics.model.event

import org.cyridex.aiart.analytics.model.LimitedEvent

class ContentClickedEvent(
    feature: String,
    source: String,
) : LimitedEvent("content_tapped") {

    init {
        // The feature argument is filed under the content type key.
        params[ARG_CONTENT_TYPE] = feature
        params[ARG_SOURCE] = source
    }

    companion object {
        private const val ARG_CONTENT_TYPE = "content_type"
        private const val ARG_SOURCE = "source"
    }
}
