/*
 * Describes one named category of small-pack styles with its list of style items.
 */
package org.cyridex.aiart.api.response.avatars.avatar_small_pack_styles

import kotlinx.serialization.Serializable

@Serializable
data class AvatarSmallPackStyleCategoryContentResponse(
    val name: String,
    val items: List<AvatarSmallPackStyleItemContentResponse>,
)
