/*
 * Base for inspire events: subclasses pass their event name and get the category id and picture id
 * set as params.
 */
package org.cyridex.aiart.analytics.model.event

import org.cyridex.aiart.analytics.model.LimitedEvent

abstract class BaseInspireEvent(
    categoryId: String,
    pictureId: String,
    name: String,
) : LimitedEvent(name) {
    init {
        params[ARG_CATEGORY] = categoryId
        params[ARG_PICTURE_ID] = pictureId
    }

    companion object {
        /**
         * The category id is sent under the shorter key "category".
         */
        private const val ARG_CATEGORY = "category"
        private const val ARG_PICTURE_ID = "picture_id"
    }
}
