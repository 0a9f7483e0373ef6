/*
 * Sends one purchase record to the billing server in a suspend call.
 */
package org.cyridex.aiart.repositories.api

import org.cyridex.aiart.models.billing.BillingServerPurchase

interface IBillingServerRepository {
    suspend fun sendPurchaseInfo(billingServerPurchase: BillingServerPurchase)
}
