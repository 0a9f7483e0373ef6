/*
 * Decodes one page of the inspiration feed, mapping snake_case paging keys onto camelCase
 * properties next to that page's entries.
 */
package org.cyridex.aiart.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FeedInspireInfoResponse(
    @SerialName("total_elements") val totalElements: Int,
    @SerialName("total_pages") val totalPages: Int,
    @SerialName("current_page") val currentPage: Int,
    val limit: Int,
    val data: List<FeedInspireResponse>
)
