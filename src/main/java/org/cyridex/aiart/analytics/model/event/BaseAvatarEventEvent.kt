/*
 * Base for avatar events: each subclass gets its request id under "request ID" and, when non-null,
 * its pack id.
 */
package org.cyridex.aiart.analytics.model.event

import org.cyridex.aiart.analytics.model.Event

abstract class BaseAvatarEventEvent(
    requestId: String,
    packId: String?,
    name: String,
) : Event(name) {
    init {
        params[REQUEST_ID] = requestId
        // A null pack id leaves pack_id out of params entirely.
        packId?.let {
            params[PACK_ID] = packId
        }
    }

    companion object {
        private const val REQUEST_ID = "request ID"
        private const val PACK_ID = "pack_id"
    }
}
