/*
 * Describes one generated image decoded from JSON; its MIME type comes from the key "MIME", and
 * every other key matches its property name.
 */
package org.cyridex.aiart.api.response.chat_generation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GeneratedImageResponse(
    val name: String,
    val url: String,
    val isBlur: Boolean,
    @SerialName("MIME") val mimyType: String,
)
