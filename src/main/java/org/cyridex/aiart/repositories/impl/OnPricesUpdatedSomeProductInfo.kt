/*
 * Publishes the given in-app product map through _someProductInfo, suspending the caller while
 * emit runs.
 */
package org.cyridex.aiart.repositories.impl

import org.cyridex.aiart.models.billing.ProductInfo

internal suspend fun BillingRepositoryImp.onPricesUpdatedSomeProductInfo(
    mapInfo: Map<String, ProductInfo>,
) {
    _someProductInfo.emit(mapInfo)
}
