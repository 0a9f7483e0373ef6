/*
 * Maps a text-to-image generation result from JSON with kotlinx.serialization, renaming snake_case
 * keys such as record_id and response onto camelCase properties.
 */
package org.cyridex.aiart.api.response.chat_generation.text2image

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.cyridex.aiart.api.response.chat_generation.GeneratedImageResponse
import org.cyridex.aiart.api.response.chat_generation.GenerationStatusResponse

/**
 * Nullable seed has no default, so under default Json settings its key must be present, though it
 * may be null.
 */
@Serializable
data class Text2ImageResponse(
    @SerialName("record_id") val recordId: String,
    val status: GenerationStatusResponse,
    val seed: Long?,
    @SerialName("error_code") val errorCode: Int? = null,
    @SerialName("error_details") val errorDetails: String? = null,
    @SerialName("response") val images: List<GeneratedImageResponse>? = null
)
