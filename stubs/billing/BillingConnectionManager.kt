// Stand-in for the in-house billing wrapper's store connection (Play Billing service, not rebuilt): prices for the app's product ids, no purchases.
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
) {
    val ownedProductIds = mutableSetOf<String>()

    fun startBillingConnection() {
        val products = keysProvider.subscriptionKeys.map { product(it, "subs") } +
            (keysProvider.consumableKeys + keysProvider.nonConsumableKeys).map { product(it, "inapp") }
        listener.onPricesUpdated(products.associateBy { it.productId })
        products.filter { it.productId in ownedProductIds }.forEach { listener.onProductRestored(purchase(it)) }
    }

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

    private fun purchase(product: BillingProductInfo) = PurchaseInfo(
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
        isConsumed = false,
    )
}
