/*
 * Decodes a set of content path strings with kotlinx.serialization; promoCards reads the JSON key
 * promocards, and no field has a default, so each must be present.
 */
package org.cyridex.aiart.api.response.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MetaContentPaths(
    val appContent: String,
    val localizations: String,
    @SerialName("promocards") val promoCards: String,
    val sectionPreview: String,
    val categoryPreview: String
)
