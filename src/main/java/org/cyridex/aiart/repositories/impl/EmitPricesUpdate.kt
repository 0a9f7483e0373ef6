/*
 * Maps each billing product to its domain form, keeps the keys and publishes the resulting map.
 */
package org.cyridex.aiart.repositories.impl

import billing.BillingProductInfo

internal suspend fun BillingRepositoryImp.emitPricesUpdate(mapInfo: Map<String, BillingProductInfo>) {
    _subscriptionsInfo.emit(mapInfo.mapValues { toDomain(it.value) })
}
