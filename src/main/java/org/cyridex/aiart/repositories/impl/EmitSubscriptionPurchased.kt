/*
 * Handles a completed purchase in order: it syncs analytics, marks premium with the purchased
 * product, then emits the purchase success event.
 */
package org.cyridex.aiart.repositories.impl

import billing.BillingPurchaseInfo
import org.cyridex.aiart.models.billing.PremiumState

internal suspend fun BillingRepositoryImp.emitSubscriptionPurchased(purchaseInfo: BillingPurchaseInfo) {
    qonversionAnalytics.syncPurchases()
    _premiumState.emit(PremiumState.Premium(toDomain(purchaseInfo.productInfo)))
    _subscriptionPurchaseEventSuccess.emit(toDomain(purchaseInfo))
}
