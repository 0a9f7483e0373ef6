/*
 * Reports a failed avatars request with a required reason; style and class name are added only
 * when non-null.
 */
package org.cyridex.aiart.analytics.model.event

import org.cyridex.aiart.analytics.model.Event

class AvatarsRequestFailEvent(
    style: String?,
    className: String?,
    reason: String,
) : Event("avatars_request_fail") {
    init {
        // Nulls are skipped because params cannot hold null; style null and className "x" yield
        // only class_name and reason.
        style?.let {
            params[STYLE_PACK] = style
        }
        className?.let {
            params[CLASS_NAME] = className
        }
        params[REASON] = reason
    }

    companion object {
        private const val STYLE_PACK = "style_pack"
        private const val CLASS_NAME = "class_name"
        private const val REASON = "reason"
    }
}
