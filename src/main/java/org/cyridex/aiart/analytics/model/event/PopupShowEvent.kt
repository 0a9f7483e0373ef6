/*
 * Records a "popup_show" event with the shown popup's type as its only parameter.
 */
package org.cyridex.aiart.analytics.model.event

import org.cyridex.aiart.analytics.model.LimitedEvent

class PopupShowEvent(
    type: String,
    ): LimitedEvent("popup_show") {
    init {
        params[ARG_TYPE] = type
    }

    companion object{
        private const val ARG_TYPE = "type"
    }
}
