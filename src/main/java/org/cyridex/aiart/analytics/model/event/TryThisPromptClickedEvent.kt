/*
 * Builds the tap_try_this_prompt event: the category and picture ids go to the inspire base class,
 * and the source is stored as a parameter.
 */
package org.cyridex.aiart.analytics.model.event

class TryThisPromptClickedEvent(
    categoryId: String,
    pictureId: String,
    source: String,
) : BaseInspireEvent(
    categoryId = categoryId,
    pictureId = pictureId,
    name = "tap_try_this_prompt",
) {
    init {
        params[ARG_SOURCE] = source
    }

    companion object {
        private const val ARG_SOURCE = "source"
    }
}
