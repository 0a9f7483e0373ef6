/*
 * Both methods suspend, so they are called from a coroutine, and the caller waits for the send to
 * finish.
 */
package org.cyridex.aiart.interactors.interactors.billing_server

import org.cyridex.aiart.models.billing.PurchaseInfo

/** Hands a purchase on for the billing server, as an in-app product or a subscription. */
interface IBillingServerInteractor {
    suspend fun sendPurchaseInfoInApp(purchaseInfo: PurchaseInfo)
    suspend fun sendPurchaseInfoSubs(purchaseInfo: PurchaseInfo)
}
