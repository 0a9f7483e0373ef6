/*
 * Passes one price map to extract twice, first with the lifetime product-ID group and then with
 * the in-app group, each paired with its own update handler.
 */
package org.cyridex.aiart.repositories.impl

import b4.g_2
import org.cyridex.aiart.repositories.providers.IProductKeysProvider

private suspend fun BillingRepositoryImp.onPricesUpdated(
    listener: BillingListener,
    mapInfo: Map<String, g_2>,
) {
    with(listener) {
        extract(
            IProductKeysProvider.PRODUCTS_IDS_LIFETIME,
            mapInfo,
            { onPricesUpdatedLifetimeInfo(it) },
        )
        extract(
            IProductKeysProvider.PRODUCTS_IDS_INAPPS,
            mapInfo,
            { onPricesUpdatedSomeProductInfo(it) },
        )
    }
}
