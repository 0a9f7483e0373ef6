/*
 * Describes one decodable style entry: its preview, premium tier and identifiers.
 */
package org.cyridex.aiart.api.response.dynamic.styles

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.cyridex.aiart.api.response.PremiumType

/**
 * Only unique_id and aspect_ratio take snake_case JSON keys, and aspect_ratio alone may be null.
 */
@Serializable
data class StyleItemContentResponse(
    val id: String,
    val preview: String,
    val premiumType: PremiumType,
    @SerialName("unique_id") val uniqueId: String,
    @SerialName("aspect_ratio") val aspectRatio: String?,
)
