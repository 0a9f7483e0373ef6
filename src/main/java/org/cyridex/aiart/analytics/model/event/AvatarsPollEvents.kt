/*
 * Reports an avatars poll answer, sending the count under the "stars" key.
 */
package org.cyridex.aiart.analytics.model.event

import org.cyridex.aiart.analytics.model.Event

class AvatarsPollEvents(
    count: Int,
) : Event("avatars_poll") {
    init {
        params[STARS] = count
    }

    companion object {
        private const val STARS = "stars"
    }
}
