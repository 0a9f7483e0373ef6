/*
 * Records a "feature_opened" event carrying the opened feature and the source it was opened from.
 */
package org.cyridex.aiart.analytics.model.event

import org.cyridex.aiart.analytics.model.LimitedEvent

class FeatureClickedEvent(
    feature: String,
    source: String,
) : LimitedEvent("feature_opened") {

    init {
        params[ARG_FEATURE] = feature
        params[ARG_SOURCE] = source
    }

    companion object {
        private const val ARG_FEATURE = "feature"
        private const val ARG_SOURCE = "source"
    }
}
