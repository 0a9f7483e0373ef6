/*
 * Publishes the given lifetime product map through _lifetimeInfo, suspending the caller while emit
 * runs.
 */
package org.cyridex.aiart.repositories.impl

import org.cyridex.aiart.models.billing.ProductInfo

internal suspend fun BillingRepositoryImp.onPricesUpdatedLifetimeInfo(
    mapLifetime: Map<String, ProductInfo>,
) {
    _lifetimeInfo.emit(mapLifetime)
}
