/*
 * A product with its store details. hasTrial is true when freeTrailPeriod is not zero.
 */
package org.cyridex.aiart.models.billing

import java.time.Period

data class ProductInfo(
    val productId: String,
    val type: String,
    val productDetails: ProductDetails,
) {
    data class ProductDetails(
        val title: String,
        val description: String,
        val freeTrailPeriod: Period,
        val price: String,
        val priceAmount: Double,
        val priceCurrencyCode: String,
        val subscriptionPeriod: Period,
    ) {
        /**
         * Period.isZero is true only when years, months and days are all zero, so P7D gives true
         * and P0D gives false.
         */
        val hasTrial: Boolean
            get() = !freeTrailPeriod.isZero
    }
}
