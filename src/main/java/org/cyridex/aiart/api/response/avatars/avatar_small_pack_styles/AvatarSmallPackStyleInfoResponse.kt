/*
 * Carries one style's identifier and a pose-control flag that may be null.
 */
package org.cyridex.aiart.api.response.avatars.avatar_small_pack_styles

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The id key maps to styleId, so renaming the property leaves the wire format unchanged.
 */
@Serializable
data class AvatarSmallPackStyleInfoResponse(
    @SerialName("id")
    val styleId: String,
    val isPoseControlled: Boolean?,
)
