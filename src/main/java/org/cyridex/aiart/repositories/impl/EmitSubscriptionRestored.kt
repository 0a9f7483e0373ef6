/*
 * Marks premium with the restored product. Unlike a purchase, it neither syncs analytics nor emits
 * a success event.
 */
package org.cyridex.aiart.repositories.impl

import billing.BillingPurchaseInfo
import org.cyridex.aiart.models.billing.PremiumState

internal suspend fun BillingRepositoryImp.emitSubscriptionRestored(purchaseInfo: BillingPurchaseInfo) {
    _premiumState.emit(PremiumState.Premium(toDomain(purchaseInfo.productInfo)))
}
