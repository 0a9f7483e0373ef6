/*
 * Decodes an image-to-text generation result: record id, status, optional error fields, seed and
 * the prompts listed under the "response" key.
 */
package org.cyridex.aiart.api.response.chat_generation.image2text

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.cyridex.aiart.api.response.chat_generation.GenerationStatusResponse

/**
 * Unlike the other nullable fields, seed has no default, so its key must be present, even if null.
 */
@Serializable
data class Image2TextResponse(
    @SerialName("record_id") val recordId: String,
    val status: GenerationStatusResponse,
    @SerialName("error_code") val errorCode: Int? = null,
    @SerialName("error_details") val errorDetails: String? = null,
    val seed: Long?,
    @SerialName("response") val generatedPrompts: List<GeneratedPrompt>? = null,
) {

    /**
     * Each entry holds one prompt string.
     */
    @Serializable
    data class GeneratedPrompt(
        val prompt: String,
    )

}
