/*
 * Holds the prompt string decoded from a JSON image-to-text result.
 */
package org.cyridex.aiart.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ImageToTextResponse(
    @SerialName("prompt") val prompt: String
)
