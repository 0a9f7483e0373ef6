/*
 * Groups decoded style items under one category keyed by systemName.
 */
package org.cyridex.aiart.api.response.dynamic.styles

import kotlinx.serialization.Serializable

@Serializable
data class StylesCategoryContentResponse(
    val systemName: String,
    val items: List<StyleItemContentResponse>,
)
