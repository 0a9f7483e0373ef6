/*
 * Tracks the avatars in-app product: its price info and whether the user holds an unconsumed
 * purchase of it, exposed as two StateFlows. init launches four collectors on the io scope that
 * feed the repository's purchase, consumption and product-detail events into those flows, keeping
 * only the avatars product id. launchPurchaseProduct buys using the details from the latest
 * product-info update, and consumeProduct works on the purchase last stored by updateProductState.
 * Banner shown, closed and purchased events go to the tracker with a fixed banner id and
 * placement.
 */
package org.cyridex.aiart.interactors.interactors.avatars.billing

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.cyridex.aiart.interactors.interactors.analytics.IBannerEventsTrackerInteractor
import org.cyridex.aiart.interactors.interactors.avatars.billing.IBillingAvatarsInteractor.AvatarProductInfo
import org.cyridex.aiart.interactors.interactors.avatars.billing.IBillingAvatarsInteractor.ProductState
import org.cyridex.aiart.interactors.providers.IScopesInteractorsProvider
import org.cyridex.aiart.models.billing.PurchaseInfo
import org.cyridex.aiart.repositories.api.IBillingRepository

internal class BillingAvatarsInteractor(
    private val scopesProvider: IScopesInteractorsProvider,
    private val bannerTrackerInteractor: IBannerEventsTrackerInteractor,
    private val billingRepository: IBillingRepository,
) : IBillingAvatarsInteractor {

    /**
     * The last purchase handed to updateProductState, possibly null; consumeProduct reads it.
     */
    private var purchasedInfo: PurchaseInfo? = null

    private val _avatarProductInfo: MutableStateFlow<AvatarProductInfo> =
        MutableStateFlow(defaultProductInfo)
    override val avatarProductInfo: StateFlow<AvatarProductInfo> = _avatarProductInfo.asStateFlow()

    private val _productStateFlow: MutableStateFlow<ProductState> =
        MutableStateFlow(ProductState.NOT_HAVE_PURCHASED_PRODUCT)
    override val productStateFlow: StateFlow<ProductState> = _productStateFlow.asStateFlow()

    // Keeps only purchases of the avatars product
    private fun Flow<PurchaseInfo?>.filterProductIds(): Flow<PurchaseInfo> =
        filterNotNull().filter { it.productId in PRODUCT_IDS }

    /**
     * A getter, so each use builds a new Default with the fixed price text; it is both the initial
     * value and the fallback when product details lack the avatars product.
     */
    private val defaultProductInfo: AvatarProductInfo
        get() = AvatarProductInfo.Default(priceText = AVATARS_PRICE)

    private fun launchPurchaseFlow(productId: String?) {
        // A null id, which comes from Default info, counts as a failed launch without calling the
        // repository, as does a FAILURE result from buyProduct.
        val productWasLaunched = productId != null &&
            billingRepository.buyProduct(productId) != IBillingRepository.BuyProductResult.FAILURE

        // In case launch purchase flow was unsuccessful, we pass an error
        if (!productWasLaunched) {
            // Whatever the prior state, it ends as ERROR.
            resetProductState()
            _productStateFlow.value = ProductState.ERROR
        }
    }

    /**
     * Only reports the purchase to the banner tracker; the init collector updates the state right
     * after.
     */
    internal suspend fun onSuccessPurchased(purchaseInfo: PurchaseInfo) {
        bannerTrackerInteractor.trackProductInAppPurchased(
            bannerId = BANNER_ID,
            placementId = placementId,
            purchaseInfo = purchaseInfo,
        )
    }

    private fun productId(): String? {
        // Default info carries no real product, so null is returned and launchPurchaseFlow turns
        // it into ERROR.
        return when (val productInfo = _avatarProductInfo.value) {
            is AvatarProductInfo.Default -> null
            is AvatarProductInfo.Real -> productInfo.productInfo.productId
        }
    }

    /**
     * Null maps to NOT_HAVE_PURCHASED_PRODUCT, an unconsumed purchase to HAVE_PURCHASED_PRODUCT
     * and a consumed one back to NOT_HAVE_PURCHASED_PRODUCT.
     */
    private fun PurchaseInfo?.toState() = this
        ?.takeIf { !it.isConsumed }
        ?.let { ProductState.HAVE_PURCHASED_PRODUCT } ?: ProductState.NOT_HAVE_PURCHASED_PRODUCT

    internal fun updateProductState(purchaseInfo: PurchaseInfo?) {
        // The purchase is stored at once, while the flow is set later in a coroutine on the io
        // scope, so productStateFlow can briefly lag behind purchasedInfo.
        purchasedInfo = purchaseInfo
        scopesProvider.io.launch {
            _productStateFlow.value = purchaseInfo.toState()
        }
    }

    override fun consumeProduct() {
        // Does nothing until a purchase has been stored; otherwise it asks the repository to
        // consume it and refresh history.
        purchasedInfo?.let { purchaseInfo ->
            billingRepository.consumeSomeProduct(purchaseInfo)
            billingRepository.fetchHistory()
        }
    }

    override fun init() {
        scopesProvider.io.launch {
            billingRepository
                .someProductPurchaseEventSuccess
                .filterProductIds()
                .collect { purchaseInfo ->
                    onSuccessPurchased(purchaseInfo)
                    updateProductState(purchaseInfo)
                }
        }

        // Only consumed purchases pass here, so this collector can only move the state to
        // NOT_HAVE_PURCHASED_PRODUCT.
        scopesProvider.io.launch {
            billingRepository
                .someProductConsumedEventSuccess
                .filterProductIds()
                .collect { purchaseInfo ->
                    if (purchaseInfo.isConsumed) {
                        updateProductState(purchaseInfo)
                    }
                }
        }

        // Purchases the repository reports as owned also set the state, unconsumed ones restoring
        // HAVE_PURCHASED_PRODUCT.
        scopesProvider.io.launch {
            billingRepository
                .someProductPurchased
                .filterProductIds()
                .collect { purchaseInfo ->
                    updateProductState(purchaseInfo)
                }
        }

        scopesProvider.io.launch {
            // Each product-details map is searched by PRODUCT_ID; when the avatars product is
            // missing, the default price info is used again.
            billingRepository.someProductInfo.collect { productDetails ->
                _avatarProductInfo.value = productDetails[PRODUCT_ID]
                    ?.let { AvatarProductInfo.Real(productInfo = it) }
                    ?: defaultProductInfo
            }
        }
    }

    override fun launchPurchaseProduct() {
        launchPurchaseFlow(productId())
    }

    override fun resetProductState() {
        _productStateFlow.value = ProductState.NOT_HAVE_PURCHASED_PRODUCT
    }

    override fun trackBannerClosedByUser() {
        bannerTrackerInteractor.trackBannerClosedByUser(
            bannerId = BANNER_ID,
            placementId = placementId,
            type = IBannerEventsTrackerInteractor.ButtonType.UI,
        )
    }

    override fun trackBannerShown() {
        bannerTrackerInteractor.trackBannerShown(
            bannerId = BANNER_ID,
            placementId = placementId,
        )
    }

    companion object {

        private const val PRODUCT_ID = "aiart.android.avatars_6"

        /**
         * The set of ids that filterProductIds lets through.
         */
        private val PRODUCT_IDS = listOf(PRODUCT_ID)

        private const val AVATARS_PRICE = "$5.99"

        private const val BANNER_ID = "048_emb"

        private val placementId = IBannerEventsTrackerInteractor.PlacementId.AVATARS_BANNER
    }
}
