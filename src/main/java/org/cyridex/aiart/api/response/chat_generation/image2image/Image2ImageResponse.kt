/*
 * Decodes an image-to-image generation result from JSON, mapping snake_case keys to Kotlin
 * properties and leaving the error fields and images null when their keys are absent.
 */
package org.cyridex.aiart.api.response.chat_generation.image2image

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.cyridex.aiart.api.response.chat_generation.GeneratedImageResponse
import org.cyridex.aiart.api.response.chat_generation.GenerationStatusResponse

/**
 * recordId and status have no defaults, so decoding fails if their keys are missing.
 */
@Serializable
data class Image2ImageResponse(
    @SerialName("record_id")
    val recordId: String,
    val status: GenerationStatusResponse,
    val seed: Long?,
    @SerialName("error_code")
    val errorCode: Int? = null,
    @SerialName("error_details")
    val errorDetails: String? = null,
    @SerialName("response")
    val images: List<GeneratedImageResponse>? = null,
)
