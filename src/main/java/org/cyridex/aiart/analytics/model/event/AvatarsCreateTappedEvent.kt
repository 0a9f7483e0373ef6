/*
 * Reports a tap on create avatars with its source, adding pack_id only when one is given.
 */
package org.cyridex.aiart.analytics.model.event

import org.cyridex.aiart.analytics.model.Event

class AvatarsCreateTappedEvent(
    source: String,
    packId: String?,
) : Event("create_avatars_tapped") {
    init {
        params[SOURCE] = source
        // A null packId leaves the key out, since params only holds non-null values.
        packId?.let {
            params[PACK_ID] = packId
        }
    }

    companion object {
        private const val SOURCE = "source"
        private const val PACK_ID = "pack_id"
    }
}
