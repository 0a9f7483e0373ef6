/*
 * Sends a purchase's product id and token to the billing server repository. The two methods differ
 * only in the isSubscription flag passed to the shared mapping; exceptions from the repository
 * propagate to the suspending caller.
 */
package org.cyridex.aiart.interactors.interactors.billing_server

import org.cyridex.aiart.models.billing.BillingServerPurchase
import org.cyridex.aiart.models.billing.PurchaseInfo
import org.cyridex.aiart.repositories.api.IBillingServerRepository

class BillingServerInteractor(
    private val billingServerRepository: IBillingServerRepository,
) : IBillingServerInteractor {

    override suspend fun sendPurchaseInfoInApp(purchaseInfo: PurchaseInfo) {
        billingServerRepository.sendPurchaseInfo(purchaseInfo.toBillingServerPurchase(isSubscription = false))
    }

    override suspend fun sendPurchaseInfoSubs(purchaseInfo: PurchaseInfo) {
        billingServerRepository.sendPurchaseInfo(purchaseInfo.toBillingServerPurchase(isSubscription = true))
    }

    /**
     * Maps only productId and purchaseToken; the other fields of PurchaseInfo are not sent.
     */
    private fun PurchaseInfo.toBillingServerPurchase(isSubscription: Boolean) =
        BillingServerPurchase(productId, purchaseToken, isSubscription)
}
