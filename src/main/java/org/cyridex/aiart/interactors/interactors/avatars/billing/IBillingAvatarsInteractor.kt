/*
 * Declares the purchase of the avatar product. Its price info and purchase state are exposed as
 * state flows, with calls to initialise, buy, consume and reset it and to track the banner.
 * AvatarProductInfo starts as Default with a price text and becomes Real once ProductInfo is
 * known.
 */
package org.cyridex.aiart.interactors.interactors.avatars.billing

import kotlinx.coroutines.flow.StateFlow
import org.cyridex.aiart.models.billing.ProductInfo

interface IBillingAvatarsInteractor {

    val avatarProductInfo: StateFlow<AvatarProductInfo>

    val productStateFlow: StateFlow<ProductState>

    fun init()

    fun launchPurchaseProduct()

    fun consumeProduct()

    fun resetProductState()

    fun trackBannerShown()

    fun trackBannerClosedByUser()

    sealed class AvatarProductInfo {

        /**
         * Shown until the store answers with the product's details.
         */
        data class Default(val priceText: String) : AvatarProductInfo()

        data class Real(val productInfo: ProductInfo) : AvatarProductInfo()
    }

    /**
     * ERROR is a third outcome beside having or not having the purchased product;
     * resetProductState is the call that clears it.
     */
    enum class ProductState {
        NOT_HAVE_PURCHASED_PRODUCT,
        HAVE_PURCHASED_PRODUCT,
        ERROR,
    }
}
