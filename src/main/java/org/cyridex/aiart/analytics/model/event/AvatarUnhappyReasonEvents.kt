/*
 * Builds an "avatar_unhappy_reason" event carrying a star count, a reason and free text as three
 * params.
 */
package org.cyridex.aiart.analytics.model.event

import org.cyridex.aiart.analytics.model.Event

class AvatarUnhappyReasonEvents(
    countStars: Int,
    reason: String,
    text: String,
) : Event("avatar_unhappy_reason") {
    init {
        // The star count is stored as an Int, not a string.
        params[STARS] = countStars
        params[REASON] = reason
        params[TEXT] = text
    }

    companion object {
        private const val STARS = "stars"
        private const val REASON = "reason"
        private const val TEXT = "text"
    }
}
