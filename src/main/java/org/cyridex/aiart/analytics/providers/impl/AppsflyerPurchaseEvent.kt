package org.cyridex.aiart.analytics.providers.impl

import org.cyridex.aiart.analytics.model.Event
import org.cyridex.aiart.analytics.model.event.banner.BaseBannerPurchaseCompletedEvent

internal class AppsflyerPurchaseEvent(event: BaseBannerPurchaseCompletedEvent, price: Double) :
    Event("all_subs") {
    init {
        // The name is always "all_subs"; the product id is sent as the content id.
        params.put("af_content_id", event.infoData.productId)
        params.put("af_price", price)
        params.put("af_currency", event.infoData.priceCurrencyCode)
        params.put("af_content_type", event.infoData.type)
        // Price and revenue both carry the same amount, in the currency sent as af_currency.
        params.put("af_revenue", price)
    }
}
