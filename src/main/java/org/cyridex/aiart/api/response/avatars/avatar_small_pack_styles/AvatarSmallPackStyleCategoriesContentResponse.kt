/*
 * Wraps the list of small-pack avatar style categories under a content key.
 */
package org.cyridex.aiart.api.response.avatars.avatar_small_pack_styles

import kotlinx.serialization.Serializable

/**
 * Content has no default, so decoding needs that key present.
 */
@Serializable
data class AvatarSmallPackStyleCategoriesContentResponse(
    val content: List<AvatarSmallPackStyleCategoryContentResponse>,
)
