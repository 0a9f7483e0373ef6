// Stand-in for the in-house billing wrapper's store connection (Play Billing service, not rebuilt): prices for the app's product ids, no purchases unless a test completes one.
package billing

import java.time.Period
import java.util.UUID

/**
 * Each product's price is the number its id ends with (".sub.1w3trial_5" is a 4.99 USD weekly
 * subscription with a 3-day trial). The store holds no purchases: only a test adds to ownedProductIds.
 */
class BillingConnectionManager(
    private val keysProvider: IBillingKeysProvider,
    private val listener: ProductsListener,
    private val subscriptionsListener: SubscriptionsListener,
) {
    val ownedProductIds = mutableSetOf<String>()

    fun startBillingConnection() {
        val products = products()
        listener.onPricesUpdated(products.associateBy { it.productId })
        subscriptionsListener.onPricesUpdated(products.associateBy { it.productId })
        products.filter { it.productId in ownedProductIds }.forEach {
            if (it.type == "subs") subscriptionsListener.onSubscriptionRestored(purchase(it)) else listener.onProductRestored(purchase(it))
        }
        subscriptionsListener.onRestoreFinished()
    }

    /** No store account here: the payment sheet never opens and nothing is paid. */
    fun launchPurchaseFlow(productId: String): Boolean = false

    /** Only a test calls this: the store reports the product as paid. */
    fun completePurchase(productId: String) {
        val product = products().first { it.productId == productId }
        ownedProductIds += productId
        if (product.type == "subs") subscriptionsListener.onSubscriptionPurchased(purchase(product)) else listener.onProductPurchased(purchase(product))
    }

    fun consumeProduct(productId: String) {
        val product = products().firstOrNull { it.productId == productId && it.productId in ownedProductIds } ?: return
        ownedProductIds -= productId
        listener.onProductConsumed(purchase(product, isConsumed = true))
    }

    fun purchaseHistory(): List<HistoryRecord> = products().filter { it.productId in ownedProductIds }
        .map { HistoryRecord(it.productId, System.currentTimeMillis(), it.type != "subs") }

    private fun products(): List<BillingProductInfo> = keysProvider.subscriptionKeys.map { product(it, "subs") } +
        (keysProvider.consumableKeys + keysProvider.nonConsumableKeys).map { product(it, "inapp") }

    private fun product(productId: String, type: String): BillingProductInfo {
        val amount = productId.substringAfterLast('_').toDouble() - 0.01
        val period = Regex("""\.(\d+)([wmy])""").find(productId)?.destructured
            ?.let { (count, unit) ->
                when (unit) {
                    "w" -> Period.ofWeeks(count.toInt())
                    "m" -> Period.ofMonths(count.toInt())
                    else -> Period.ofYears(count.toInt())
                }
            } ?: Period.ZERO
        val trial = Regex("""(\d+)trial""").find(productId)?.groupValues?.get(1)?.let { Period.ofDays(it.toInt()) }
            ?: Period.ZERO
        val price = "$" + String.format(java.util.Locale.US, "%.2f", amount)
        return ProductInfo(productId, type, ProductDetails(productId, productId, trial, price, amount, "USD", period))
    }

    private fun purchase(product: BillingProductInfo, isConsumed: Boolean = false) = PurchaseInfo(
        productInfo = product,
        purchaseState = 1,
        developerPayload = "",
        isAcknowledged = true,
        isAutoRenewing = product.type == "subs",
        orderId = "GPA.stand-in",
        originalJson = "{}",
        packageName = "",
        purchaseTime = System.currentTimeMillis(),
        purchaseToken = UUID.randomUUID().toString(),
        signature = "",
        productId = product.productId,
        isConsumed = isConsumed,
    )
}
