/*
 * A purchase: its product, id, token and whether it was consumed.
 */
package org.cyridex.aiart.models.billing

data class PurchaseInfo(
    val productInfo: ProductInfo,
    val productId: String,
    val purchaseToken: String,
    val isConsumed: Boolean,
)
