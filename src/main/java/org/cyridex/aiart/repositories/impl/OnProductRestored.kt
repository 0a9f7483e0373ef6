/*
 * Restoring sets premium state and records the lifetime purchase, but, unlike a new purchase,
 * emits no purchase-success event.
 */
package org.cyridex.aiart.repositories.impl

import b4.i_2
import org.cyridex.aiart.models.billing.PremiumState

private suspend fun BillingRepositoryImp.onProductRestored(purchaseInfo: i_2) {
    _premiumState.emit(PremiumState.Premium(purchaseInfo.a.toDomain()))
    _lifetimeProductPurchased.emit(purchaseInfo.toDomain())
}
