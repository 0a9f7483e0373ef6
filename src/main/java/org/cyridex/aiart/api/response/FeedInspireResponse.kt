/*
 * Describes one feed entry decoded from JSON, carrying each prompt both as given and in its
 * original form.
 */
package org.cyridex.aiart.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the two negative prompt fields accept JSON null; every other field needs a non-null value.
 */
@Serializable
data class FeedInspireResponse(
    val timestamp: Long,
    val style: String,
    val prompt: String,
    @SerialName("original_prompt")
    val originalPrompt: String,
    @SerialName("negative_prompt")
    val negativePrompt: String?,
    @SerialName("original_negative_prompt")
    val originalNegativePrompt: String?,
    val preview: String
)
