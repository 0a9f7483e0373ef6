/*
 * Wraps product purchases and consumption. StateFlows hold the loaded product info and the current
 * purchase for each kind, while SharedFlows deliver one-off success events for purchases and
 * consumptions.
 */
package org.cyridex.aiart.repositories.api

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import org.cyridex.aiart.models.billing.ProductInfo
import org.cyridex.aiart.models.billing.PurchaseInfo
import org.cyridex.aiart.models.billing.SubsHistoryRecord

interface IBillingRepository {
    fun consumeSomeProduct(purchaseInfo: PurchaseInfo)
    fun consumeLifetimeProduct()
    /**
     * Not a suspend function: it returns straight away with one of the three BuyProductResult
     * values.
     */
    fun buyProduct(productId: String): BuyProductResult
    fun canUseTrial(productId: String): Boolean

    /**
     * Product info by product id; empty until product info has loaded.
     */
    val subscriptionsInfo: StateFlow<Map<String, ProductInfo>>
    val someProductInfo: StateFlow<Map<String, ProductInfo>>
    val lifetimeInfo: StateFlow<Map<String, ProductInfo>>
    val someProductPurchased: StateFlow<PurchaseInfo?>
    val lifetimeProductPurchased: StateFlow<PurchaseInfo?>

    val subscriptionPurchaseEventSuccess: SharedFlow<PurchaseInfo>
    val someProductPurchaseEventSuccess: SharedFlow<PurchaseInfo>
    val lifetimePurchaseEventSuccess: SharedFlow<PurchaseInfo>

    val someProductConsumedEventSuccess: SharedFlow<PurchaseInfo>
    /**
     * Lifetime consumption events carry Unit, so subscribers learn only that the event happened,
     * unlike someProductConsumedEventSuccess, which carries a PurchaseInfo.
     */
    val lifetimeConsumedEventSuccess: SharedFlow<Unit>

    /**
     * A plain List rather than a flow, so readers get no notice when it changes.
     */
    val subsHistory: List<SubsHistoryRecord>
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
