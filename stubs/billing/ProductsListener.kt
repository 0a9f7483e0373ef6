// Stand-in for the in-house billing wrapper's listener (not in the repo).
package billing

typealias BillingProductInfo = ProductInfo

typealias BillingPurchaseInfo = PurchaseInfo

interface ProductsListener {
    fun onProductPurchased(purchaseInfo: BillingPurchaseInfo)
    fun onPricesUpdated(mapInfo: Map<String, BillingProductInfo>)
    fun onProductRestored(purchaseInfo: BillingPurchaseInfo)
    fun onProductConsumed(purchaseInfo: BillingPurchaseInfo)
}

interface IBillingKeysProvider {
    val decodedKey: String
    val nonConsumableKeys: List<String>
    val subscriptionKeys: List<String>
    val consumableKeys: List<String>
}

interface SubscriptionsListener {
    fun onPricesUpdated(mapInfo: Map<String, BillingProductInfo>)
    fun onSubscriptionPurchased(purchaseInfo: BillingPurchaseInfo)
    fun onSubscriptionRestored(purchaseInfo: BillingPurchaseInfo)
    fun onRestoreFinished()
}
