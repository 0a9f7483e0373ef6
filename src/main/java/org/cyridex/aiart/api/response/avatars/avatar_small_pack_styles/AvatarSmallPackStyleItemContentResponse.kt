/*
 * Holds one style item of a small avatar pack, decoded from JSON by kotlinx.serialization.
 */
package org.cyridex.aiart.api.response.avatars.avatar_small_pack_styles

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.cyridex.aiart.api.response.PremiumType

/**
 * Only uniqueId and avatarsCount map from snake_case keys, and avatarsCount stays a String rather
 * than a number.
 */
@Serializable
data class AvatarSmallPackStyleItemContentResponse(
    val id: String,
    val preview: String,
    val premiumType: PremiumType,
    @SerialName("unique_id") val uniqueId: String,
    @SerialName("avatars_count") val avatarsCount: String,
)
