/*
 * Serializable request body listing purchases under the keys id, token and isSub, plus a platform
 * field.
 */
package org.cyridex.aiart.api.request

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class BillingServerRequest(
    val purchases: List<Purchase>,
    @EncodeDefault val platform: String = "droid",
) {

    @Serializable
    data class Purchase(
        @SerialName("id") val productId: String,
        @SerialName("token") val purchaseToken: String,
        @SerialName("isSub") val isSubscription: Boolean,
    )
}
