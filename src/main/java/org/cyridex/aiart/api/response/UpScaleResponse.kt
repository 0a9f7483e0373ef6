/*
 * Holds an upscale result as a list of output files, decoded by kotlinx.serialization.
 */
package org.cyridex.aiart.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UpScaleResponse(
    val files: List<File>,
) {

    /**
     * The JSON key "MIME" fills mime; url and mime may be null.
     */
    @Serializable
    data class File(
        val url: String?,
        val name: String,
        @SerialName("MIME")
        val mime: String?,
    )
}
