/*
 * Reacts to billing callbacks by sending each product id to the matching repository handler. The
 * purchase, restore and consume callbacks check the id against the lifetime and in-app id lists.
 * Lifetime is checked first, so an id in both lists takes the lifetime path, and ids in neither
 * list are ignored. Handlers and price updates run in coroutines launched on the repository's main
 * scope, so each callback returns before that work finishes. Price updates fill the repository's
 * product detail fields group by group.
 */
package org.cyridex.aiart.repositories.impl

import billing.BillingProductInfo
import billing.BillingPurchaseInfo
import billing.ProductsListener
import kotlinx.coroutines.launch
import org.cyridex.aiart.models.billing.ProductInfo
import org.cyridex.aiart.repositories.providers.IProductKeysProvider.Companion.PRODUCTS_IDS_INAPPS
import org.cyridex.aiart.repositories.providers.IProductKeysProvider.Companion.PRODUCTS_IDS_LIFETIME
import org.cyridex.aiart.repositories.providers.IProductKeysProvider.Companion.PRODUCT_ID_LIFETIME
import org.cyridex.aiart.repositories.providers.IProductKeysProvider.Companion.PRODUCT_ID_SIX_MONTHS
import org.cyridex.aiart.repositories.providers.IProductKeysProvider.Companion.PRODUCT_ID_WEEKLY
import org.cyridex.aiart.repositories.providers.IProductKeysProvider.Companion.PRODUCT_ID_YEARLY

internal class BillingListener(private val repository: BillingRepositoryImp) :
    ProductsListener {

    override fun onProductPurchased(purchaseInfo: BillingPurchaseInfo) {
        val lifetimeSubscription = PRODUCTS_IDS_LIFETIME.contains(purchaseInfo.productId)
        val otherSubscription = PRODUCTS_IDS_INAPPS.contains(purchaseInfo.productId)
        if (lifetimeSubscription) {
            // Both purchase paths sync analytics before launching the handler coroutine, but
            // restores skip this sync.
            repository.qonversionAnalytics.syncPurchases()
            repository.scopesProvider.main.launch {
                repository.handleLifetimePurchase(purchaseInfo)
            }
        } else if (otherSubscription) {
            repository.qonversionAnalytics.syncPurchases()
            repository.scopesProvider.main.launch {
                repository.handleInAppPurchase(purchaseInfo)
            }
        }
    }

    override fun onPricesUpdated(mapInfo: Map<String, BillingProductInfo>) {
        repository.scopesProvider.main.launch {
            // The groups are independent. For example, if the yearly price is absent, the weekly,
            // yearly and six-month fields keep their old values, while the lifetime and in-app
            // fields still update.
            extract(listOf(PRODUCT_ID_WEEKLY, PRODUCT_ID_YEARLY, PRODUCT_ID_SIX_MONTHS), mapInfo) { mapPrices ->
                repository.weeklyProductDetails = mapPrices[PRODUCT_ID_WEEKLY]
                repository.yearlyProductDetails = mapPrices[PRODUCT_ID_YEARLY]
                repository.sixMonthsProductDetails = mapPrices[PRODUCT_ID_SIX_MONTHS]
            }

            extract(PRODUCTS_IDS_LIFETIME, mapInfo) { lifetimePrices ->
                repository.lifetimeProductDetails = lifetimePrices[PRODUCT_ID_LIFETIME]
            }

            extract(PRODUCTS_IDS_INAPPS, mapInfo) { additionalPrices ->
                repository.inAppsProductDetails = additionalPrices
            }

        }
    }

    // Calls onApply only when every requested product has price info.
    private suspend fun extract(
        products: List<String>,
        mapInfo: Map<String, BillingProductInfo>,
        onApply: suspend (Map<String, ProductInfo>) -> Unit
    ) {
        val mapPrices = mutableMapOf<String, ProductInfo>()

        products.forEach { item ->
            if (mapInfo.containsKey(item)) {
                mapInfo[item]!!.also { mapPrices[item] = repository.toDomain(it) }
            }
        }

        // Comparing sizes checks that every product was found, because mapPrices only holds keys
        // taken from products. A duplicate id in products would make this check fail every time.
        if (products.size == mapPrices.size) {
            onApply(mapPrices)
        }
    }

    override fun onProductRestored(purchaseInfo: BillingPurchaseInfo) {
        val lifetimeSubscription = PRODUCTS_IDS_LIFETIME.contains(purchaseInfo.productId)
        val otherSubscription = PRODUCTS_IDS_INAPPS.contains(purchaseInfo.productId)
        if (lifetimeSubscription) {
            repository.scopesProvider.main.launch {
                repository.handleLifetimeRestore(purchaseInfo)
            }
        } else if (otherSubscription) {
            repository.scopesProvider.main.launch {
                repository.handleInAppRestore(purchaseInfo)
            }
        }
    }

    override fun onProductConsumed(purchaseInfo: BillingPurchaseInfo) {
        // Unlike the purchase and restore paths, this check excludes a lifetime id explicitly,
        // even if the id also appears in the in-app list.
        val isInApp = !PRODUCTS_IDS_LIFETIME.contains(purchaseInfo.productId) &&
            PRODUCTS_IDS_INAPPS.contains(purchaseInfo.productId)
        if (isInApp) {
            repository.scopesProvider.main.launch {
                repository.handleInAppConsumed(purchaseInfo)
            }
        }
    }
}
