/*
 * Pairs a style name with its additional info; when optimized_input_image_width is absent from the
 * JSON, the flag decodes as true.
 */
package org.cyridex.aiart.api.response.dynamic.styles

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DynamicStyleInfoResponse(
    val style: String,
    val info: DynamicStyleAdditionalInfoResponse,

    @SerialName("optimized_input_image_width")
    val optimizedInputImageWidth: Boolean = true,
)
