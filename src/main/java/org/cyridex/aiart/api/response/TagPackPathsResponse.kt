/*
 * Serializable reply that splits tag pack paths into text and image lists, read from snake_case
 * JSON keys.
 */
package org.cyridex.aiart.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TagPackPathsResponse(
    @SerialName("tag_packs_text") val tagPacksText: List<TagPackPathResponse>,
    @SerialName("tag_packs_image") val tagPacksImage: List<TagPackPathResponse>,
)
