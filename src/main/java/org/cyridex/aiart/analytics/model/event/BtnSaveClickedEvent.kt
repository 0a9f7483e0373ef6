/*
 * Reports a result download with style, text and picture used; type and selfie style are added
 * only when non-null.
 */
package org.cyridex.aiart.analytics.model.event

import org.cyridex.aiart.analytics.model.LimitedEvent

class BtnSaveClickedEvent(
    style: String,
    text: String,
    pictureUsed: String,
    type: String?,
    selfieStyle: String?,
) : LimitedEvent("result_downloaded") {
    init {
        params[ARG_TEXT] = text
        params[ARG_STYLE] = style
        params[PICTURE_USED] = pictureUsed
        // Optional values are skipped when null; with type null and selfieStyle "b", params get
        // text, style, picture_used and selfie_style.
        if (type != null) params[ARG_TYPE] = type
        if (selfieStyle != null) params[ARG_SELFIE_STYLE] = selfieStyle
    }

    companion object {
        private const val ARG_STYLE = "style"
        private const val ARG_TEXT = "text"
        private const val PICTURE_USED = "picture_used"
        private const val ARG_TYPE = "type"
        private const val ARG_SELFIE_STYLE = "selfie_style"
    }
}
