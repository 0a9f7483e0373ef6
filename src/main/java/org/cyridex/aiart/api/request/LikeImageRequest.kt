/*
 * Carries one image URL, serialized under the key image_url rather than the property name.
 */
package org.cyridex.aiart.api.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LikeImageRequest(
    @SerialName("image_url")
    val imageUrl: String,
)
