/*
 * Decodes one content item with kotlinx.serialization; uniqueId reads the JSON key unique_id and
 * stays null when that key is absent.
 */
package org.cyridex.aiart.api.response.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.cyridex.aiart.api.response.PremiumType

@Serializable
data class ItemContentResponse(
    val id: String,
    val preview: String,
    val premiumType: PremiumType,
    @SerialName("unique_id") val uniqueId: String? = null
)
