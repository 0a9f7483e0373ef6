/*
 * Premium status: none, premium with optional product info, or undefined.
 */
package org.cyridex.aiart.models.billing

sealed class PremiumState {

    object NoPremium : PremiumState()

    data class Premium(val productInfo: ProductInfo?) : PremiumState()

    object Undefined : PremiumState()
}
