/*
 * Holds the list of URL strings decoded from a serialized response.
 */
package org.cyridex.aiart.api.response.avatars

import kotlinx.serialization.Serializable

@Serializable
data class UrlsResponse(
    val urls: List<String>,
)
