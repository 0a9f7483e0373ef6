/*
 * Pairs a banner URL with a numeric ratio; both are required when decoding JSON.
 */
package org.cyridex.aiart.api.response.html_banners

import kotlinx.serialization.Serializable

@Serializable
data class HtmlBannerOptionResponse(
    val url: String,
    val ratio: Double,
)
