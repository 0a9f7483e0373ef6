/*
 * Decodes a JSON object via kotlinx.serialization; no field is nullable or has a default, so a
 * missing or null key fails decoding.
 */
package org.cyridex.aiart.api.response.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MetaContentResponse(
    @SerialName("url") val url: String,
    @SerialName("countryCode") val countryCode: String,
    @SerialName("structurePath") val structurePath: String,
    @SerialName("contentPaths") val contentPaths: MetaContentPaths,
)
