/*
 * Builds a named purchase event from a banner purchase-completed event, adding product_id before
 * copying its params. A copied product_id therefore overrides the first one.
 */
package org.cyridex.aiart.analytics.providers.impl

import org.cyridex.aiart.analytics.model.Event
import org.cyridex.aiart.analytics.model.event.banner.BaseBannerPurchaseCompletedEvent

internal class AmplitudePurchaseEvent(event: Event, name: String) : Event(name) {
    init {
        // Any other Event type fails here with a ClassCastException.
        event as BaseBannerPurchaseCompletedEvent
        params.put("product_id", event.infoData.productId)
        params.putAll(event.params)
    }
}
