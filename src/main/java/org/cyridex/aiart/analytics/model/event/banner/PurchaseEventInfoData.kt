package org.cyridex.aiart.analytics.model.event.banner

/**
 * Data of purchased subscription, for transferring to appropriate trackers.
 *
 * @param productId id of the subscription
 * @param type type of the subscription
 * @param priceCurrencyCode currency code of the subscription price
 * @param price price of the subscription
 */
data class PurchaseEventInfoData(
    val productId: String,
    val type: String,
    val priceCurrencyCode: String,
    val price: Double
)
