/*
 * Maps JSON premium-status strings to enum constants via kotlinx.serialization.
 */
package org.cyridex.aiart.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PremiumType {
    @SerialName("free")
    FREE,
    @SerialName("premium")
    PREMIUM,
    /**
     * This JSON value contains a space, so it needs its SerialName.
     */
    @SerialName("premium rewarded")
    PREMIUM_REWARDED,
    @SerialName("rewarded")
    REWARDED,
    @SerialName("shared")
    SHARED
}
