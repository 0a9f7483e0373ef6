/*
 * Records a "smart_tag_tapped" event carrying the tapped tag's text as its one parameter.
 */
package org.cyridex.aiart.analytics.model.event

import org.cyridex.aiart.analytics.model.LimitedEvent

class GreatTagTappedEvent(
    text: String,
) : LimitedEvent("smart_tag_tapped") {
    init {
        params[ARG_TEXT] = text
    }

    companion object{
        private const val ARG_TEXT = "text"
    }
}
