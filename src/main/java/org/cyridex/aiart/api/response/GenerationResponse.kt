/*
 * Decodes a JSON generation result into a list of file entries via kotlinx.serialization.
 */
package org.cyridex.aiart.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GenerationResponse(
    @SerialName("files") val files: List<File>
) {
    /**
     * Each entry's url may be null, and mime is read from the upper-case "MIME" key.
     */
    @Serializable
    data class File(
        @SerialName("url") val url: String?,
        @SerialName("name") val name: String,
        @SerialName("MIME") val mime: String,
        @SerialName("isBlur") val isBlur: Boolean
    )
}
