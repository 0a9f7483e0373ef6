/*
 * Decodes a JSON body whose request_id and pack_id keys fill the two string properties.
 */
package org.cyridex.aiart.api.response.avatars

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PackResponse(
    @SerialName("request_id")
    val requestId: String,
    @SerialName("pack_id")
    val packId: String,
)
