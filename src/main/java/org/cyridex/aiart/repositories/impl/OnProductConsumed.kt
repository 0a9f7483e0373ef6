package org.cyridex.aiart.repositories.impl

import b4.i_2

/**
 * Reports a consumed product as a success event after converting it to the domain model.
 */
private suspend fun BillingRepositoryImp.onProductConsumed(purchaseInfo: i_2) {
    _productConsumedEventSuccess.emit(purchaseInfo.toDomain())
}
