/*
 * Room entity keeping one token per product id, which is the primary key, plus whether that
 * product is a subscription.
 */
package org.cyridex.aiart.database.model.billing_server

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(BillingServerDb.TABLE_NAME)
data class BillingServerDb(
    @PrimaryKey
    val productId: String,
    val token: String,
    val isSubscription: Boolean
) {
    companion object {
        const val TABLE_NAME = "BillingServerDb"
    }
}
