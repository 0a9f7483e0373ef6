/*
 * Banner options decoded with kotlinx.serialization: one default list, plus entries that group
 * options by country list.
 */
package org.cyridex.aiart.api.response.html_banners

import kotlinx.serialization.Serializable

@Serializable
data class HtmlBannersResponse(
    val default: List<HtmlBannerOptionResponse>,
    val specific: List<HtmlBannersSpecificResponse>,
)
