/*
 * Records a "tag_pack_tapped" event with the tapped pack as its only parameter.
 */
package org.cyridex.aiart.analytics.model.event

import org.cyridex.aiart.analytics.model.LimitedEvent

class TagPackTappedEvent(
    pack: String,
) : LimitedEvent("tag_pack_tapped") {

    init {
        params[ARG_PACK] = pack
    }

    companion object {
        private const val ARG_PACK = "pack"
    }
}
