/*
 * On purchase, sets premium state first, then emits one converted purchase to both the
 * lifetime-purchase and purchase-success streams.
 */
package org.cyridex.aiart.repositories.impl

import b4.i_2
import org.cyridex.aiart.models.billing.PremiumState

private suspend fun BillingRepositoryImp.onProductPurchased(purchaseInfo: i_2) {
    val info = purchaseInfo.toDomain()
    _premiumState.emit(PremiumState.Premium(purchaseInfo.a.toDomain()))
    _lifetimeProductPurchased.emit(info)
    _productPurchaseEventSuccess.emit(info)
}
