/*
 * Records a "popup_button_tapped" event with two parameters: the popup type and the button tapped
 * in it.
 */
package org.cyridex.aiart.analytics.model.event

import org.cyridex.aiart.analytics.model.LimitedEvent

class PopupBtnClickedEvent(
    type: String,
    button: String,

    ) : LimitedEvent("popup_button_tapped") {
    init {
        params[ARG_TYPE] = type
        params[ARG_BUTTON] = button
    }

    companion object{
        private const val ARG_TYPE = "type"
        private const val ARG_BUTTON = "button"
    }
}
