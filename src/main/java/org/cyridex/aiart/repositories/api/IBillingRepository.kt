package org.cyridex.aiart.repositories.api

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import org.cyridex.aiart.models.billing.ProductInfo
import org.cyridex.aiart.models.billing.PurchaseInfo
import org.cyridex.aiart.models.billing.SubsHistoryRecord

/**
 * Wraps store billing: product info, purchases, consumption and subscription history.
 */
interface IBillingRepository {
    /**
     * Consuming a purchase lets the same product be bought again.
     */
    fun consumeSomeProduct(purchaseInfo: PurchaseInfo)
    fun consumeLifetimeProduct()
    /**
     * Reports the purchase start as UNAVAILABLE, FAILURE or SUCCESS. Purchase completion arrives
     * on the success flows.
     */
    fun buyProduct(productId: String): BuyProductResult
    fun canUseTrial(productId: String): Boolean

    /**
     * Null until product info has loaded; an empty list is a separate case.
     */
    val subscriptionsInfo: StateFlow<List<ProductInfo>?>
    val someProductInfo: StateFlow<List<ProductInfo>?>
    val lifetimeInfo: StateFlow<List<ProductInfo>?>
    val someProductPurchased: StateFlow<Boolean>
    val lifetimeProductPurchased: StateFlow<Boolean>

    /**
     * SharedFlow events are not replayed to late collectors unless configured, so subscribe before
     * calling buyProduct.
     */
    val subscriptionPurchaseEventSuccess: SharedFlow<ProductInfo>
    val someProductPurchaseEventSuccess: SharedFlow<ProductInfo>
    val lifetimePurchaseEventSuccess: SharedFlow<ProductInfo>

    val someProductConsumedEventSuccess: SharedFlow<Unit>
    val lifetimeConsumedEventSuccess: SharedFlow<Unit>

    /**
     * A plain snapshot, not a flow; call fetchHistory to refresh it.
     */
    val subsHistory: List<SubsHistoryRecord>
    /**
     * Returns null when the id is not among the loaded products.
     */
    fun subscriptionInfoById(productId: String): ProductInfo?
    fun someProductInfoById(productId: String): ProductInfo?
    fun lifetimeInfoById(productId: String): ProductInfo?
    fun fetchHistory()

    enum class BuyProductResult {
        UNAVAILABLE,
        FAILURE,
        SUCCESS
    }
}
