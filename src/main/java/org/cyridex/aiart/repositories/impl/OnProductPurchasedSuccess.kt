/*
 * Emits a converted purchase as a success event only and leaves premium state untouched.
 */
package org.cyridex.aiart.repositories.impl

import b4.i_2

private suspend fun BillingRepositoryImp.onProductPurchasedSuccess(purchaseInfo: i_2) {
    _productPurchaseEventSuccess.emit(purchaseInfo.toDomain())
}
