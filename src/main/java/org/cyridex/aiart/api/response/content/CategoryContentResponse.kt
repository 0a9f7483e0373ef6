/*
 * Decodes one content category, a name plus its item list, and both keys must be present in the
 * JSON.
 */
package org.cyridex.aiart.api.response.content

import kotlinx.serialization.Serializable

@Serializable
data class CategoryContentResponse(
    val name: String,
    val items: List<ItemContentResponse>
)
