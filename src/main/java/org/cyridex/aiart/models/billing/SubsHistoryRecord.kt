/*
 * One past subscription purchase: its product id and purchase time.
 */
package org.cyridex.aiart.models.billing

data class SubsHistoryRecord(
    val productId: String,
    val purchaseTime: Long,
)
