/*
 * Decodes the JSON content array as a list of categories, each read as a CategoryContentResponse.
 */
package org.cyridex.aiart.api.response.content

import kotlinx.serialization.Serializable

@Serializable
data class CategoriesContentResponse(
    val content: List<CategoryContentResponse>
)
