package org.cyridex.aiart.repositories.impl

import b4.i_2

/**
 * Publishes a restored non-lifetime product without changing premium state.
 */
private suspend fun BillingRepositoryImp.onProductRestoredSomeProduct(purchaseInfo: i_2) {
    _someProductPurchased.emit(purchaseInfo.toDomain())
}
